/*
 * Hands a click on its view to PublishGoodsActivity.backFromActivity with the stored activity; the
 * view argument is ignored.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.PublishGoodsActivity;

public class PublishGoodsClickListener implements View.OnClickListener {
    final PublishGoodsActivity activity;

    public PublishGoodsClickListener(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PublishGoodsActivity.backFromActivity(activity);
    }
}
