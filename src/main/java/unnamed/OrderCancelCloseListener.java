/*
 * Closes the order cancel screen on click by finishing the activity, without sending any cancel
 * request.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderCancelActivity;

public class OrderCancelCloseListener implements View.OnClickListener {
    final OrderCancelActivity activity;

    public OrderCancelCloseListener(OrderCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
