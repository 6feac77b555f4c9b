/*
 * Closes the goods-detail screen on click by delegating to the activity's own finish helper rather
 * than calling finish directly.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.GoodsDetailActivity;

public class GoodsDetailClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    public GoodsDetailClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivity.invokeFinish(activity);
    }
}
