/*
 * Button handler for a confirmation dialog on the send-goods screen. The positive button finishes
 * the activity, while the negative button only runs the base handling and leaves the screen open.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;

public class SendGoodsDialogCallback extends MaterialDialog.ButtonCallback {
    private final SendGoodsActivity activity;

    public SendGoodsDialogCallback(SendGoodsActivity activity) {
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
