/*
 * Opens the complaint screen for the loaded order, passing the driver id and order id as intent
 * extras; it is attached as the right button only after OrderDetailLoadCallback has stored the
 * goods bean it reads.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CompliantDriverActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;

class CompliantDriverClickListener implements View.OnClickListener {
    final OrderDetailLoadCallback owner;

    CompliantDriverClickListener(OrderDetailLoadCallback listener) {
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(owner.activity.mContext, CompliantDriverActivity.class);
        myIntent.putExtra("extra_driver_id", OrderDetailActivity.getGoodsBean(owner.activity).driverId);
        myIntent.putExtra("extra_order_id", OrderDetailActivity.getGoodsBean(owner.activity)._id);
        owner.activity.startActivity(myIntent);
    }
}
