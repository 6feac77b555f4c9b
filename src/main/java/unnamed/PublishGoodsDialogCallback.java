/*
 * Answers a MaterialDialog shown for PublishGoodsActivity. The positive button finishes the
 * activity. The negative button only runs the default callback and leaves the screen open.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.activity.PublishGoodsActivity;

public class PublishGoodsDialogCallback extends MaterialDialog.ButtonCallback {
    final PublishGoodsActivity activity;

    public PublishGoodsDialogCallback(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.finish();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
