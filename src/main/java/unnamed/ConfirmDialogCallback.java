/*
 * Button handler for the confirmation dialog of the third publish-goods step: OK submits the order
 * through the fragment, and cancel only closes the dialog.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsThreeFragment;

public class ConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    final PublicGoodsThreeFragment fragment;

    public ConfirmDialogCallback(PublicGoodsThreeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        PublicGoodsThreeFragment.submitOrder(fragment);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
