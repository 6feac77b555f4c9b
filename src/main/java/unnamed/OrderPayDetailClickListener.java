/*
 * Opens the order info screen for the goods bean the pay screen holds; it is attached only after
 * OrderPayLoadCallback has stored that bean.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;

class OrderPayDetailClickListener implements View.OnClickListener {
    final OrderPayLoadCallback owner;

    OrderPayDetailClickListener(OrderPayLoadCallback listener) {
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        OrderInfoDetialActivity.open(owner.activity.mContext, OrderPayActivity.getGoodsBean(owner.activity));
    }
}
