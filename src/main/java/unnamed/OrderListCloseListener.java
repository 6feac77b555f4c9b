/*
 * Closes the order list screen on click by finishing the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderListActivity;

public class OrderListCloseListener implements View.OnClickListener {
    final OrderListActivity activity;

    public OrderListCloseListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
