/*
 * Opens the order-detail screen for the current order from the intelligent-fitting screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;

public class IntelligentFittingOrderDetailClickListener implements View.OnClickListener {
    final IntelligentFittingActivity activity;

    public IntelligentFittingOrderDetailClickListener(IntelligentFittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, OrderInfoDetialActivity.class);
        // Uses the activity's id field, the same value the success timer forwards as
        // extras_goods_id, under the extras_id key the detail screen reads.
        intent.putExtra("extras_id", activity.id);
        activity.startActivity(intent);
    }
}
