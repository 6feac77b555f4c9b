/*
 * The click is handed to AccountHelper.isLoginOrOpen with the activity's context; this listener
 * adds no logic of its own.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.OrderListActivity;

public class OrderListLoginClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    public OrderListLoginClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AccountHelper.isLoginOrOpen(activity.mContext);
    }
}
