/*
 * Opens the order-detail screen for the goods tracked on the goods-flow location screen,
 * forwarding the id that screen was started with.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.GoodsFlowLocationActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;

public class GoodsFlowOrderDetailClickListener implements View.OnClickListener {
    final GoodsFlowLocationActivity activity;

    public GoodsFlowOrderDetailClickListener(GoodsFlowLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, OrderInfoDetialActivity.class);
        // Copies extras_goods_id from the launching intent into extras_id, the key the detail
        // screen is given. This assumes the launching intent carried extras.
        intent.putExtra("extras_id", activity.getIntent().getExtras().getString("extras_goods_id"));
        activity.startActivity(intent);
    }
}
