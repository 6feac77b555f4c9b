/*
 * Opens the order-cancel screen from the intelligent-fitting screen, passing the loaded goods' _id
 * as extra_order_id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderCancelActivity;

public class IntelligentFittingCancelClickListener implements View.OnClickListener {
    final IntelligentFittingActivity activity;

    public IntelligentFittingCancelClickListener(IntelligentFittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, OrderCancelActivity.class);
        // The goods are set only when the load callback succeeds, so before then the cancel screen
        // starts without an order id.
        if (IntelligentFittingActivity.getGoods(activity) != null) {
            intent.putExtra("extra_order_id", IntelligentFittingActivity.getGoods(activity)._id);
        }
        activity.startActivity(intent);
    }
}
