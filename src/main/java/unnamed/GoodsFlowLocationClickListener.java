/*
 * Closes the goods-flow location screen on click through the activity's invokeClose helper. The
 * clicked view itself is not inspected.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.GoodsFlowLocationActivity;

public class GoodsFlowLocationClickListener implements View.OnClickListener {
    final GoodsFlowLocationActivity activity;

    public GoodsFlowLocationClickListener(GoodsFlowLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsFlowLocationActivity.invokeClose(activity);
    }
}
