/*
 * Updates the rating form each time the bar changes; fromUser is not checked, so programmatic
 * changes take the same path.
 */
package unnamed;

import android.widget.RatingBar;

import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;

public class OrderRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final OrderDetailActivity activity;

    public OrderRatingChangeListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        OrderDetailActivity.showRateDriverStateFor(activity);
        // Three ranges: 0 disables OK; above 3, e.g. 3.5, enables it and hides the problem list;
        // any other value, such as 2 or exactly 3, enables it and shows the list.
        if (rating == 0) {
            OrderDetailActivity.getOkButton(activity).setEnabled(false);
        } else if (rating > 3) {
            OrderDetailActivity.getOkButton(activity).setEnabled(true);
            OrderDetailActivity.hideProblemListFor(activity);
        } else {
            OrderDetailActivity.getOkButton(activity).setEnabled(true);
            OrderDetailActivity.showProblemListFor(activity);
        }
    }
}
