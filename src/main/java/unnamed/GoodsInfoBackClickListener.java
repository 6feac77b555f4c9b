/*
 * Closes the goods-info screen when the attached view is clicked, by finishing the activity given
 * to the constructor.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.GoodsInfoActivity;

public class GoodsInfoBackClickListener implements View.OnClickListener {
    final GoodsInfoActivity activity;

    public GoodsInfoBackClickListener(GoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
