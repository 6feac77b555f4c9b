/*
 * Delegates the click to OrderDetailActivity.closePage instead of finishing directly, so any
 * closing steps that method takes apply here too.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;

public class OrderDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    public OrderDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.closePage(activity);
    }
}
