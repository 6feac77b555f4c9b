/*
 * Closes the order pay screen on click by finishing the activity, with no result set.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;

public class OrderPayCloseListener implements View.OnClickListener {
    final OrderPayActivity activity;

    public OrderPayCloseListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
