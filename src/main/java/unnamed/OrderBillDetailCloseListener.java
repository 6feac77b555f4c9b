/*
 * Closes the bill detail screen when its view is clicked, by finishing the activity it was built
 * with.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderBillDetailActivity;

public class OrderBillDetailCloseListener implements View.OnClickListener {
    final OrderBillDetailActivity activity;

    public OrderBillDetailCloseListener(OrderBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
