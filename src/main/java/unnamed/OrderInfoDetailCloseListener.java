/*
 * Closes the order info screen on click by finishing the activity, with no result set.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;

public class OrderInfoDetailCloseListener implements View.OnClickListener {
    final OrderInfoDetialActivity activity;

    public OrderInfoDetailCloseListener(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
