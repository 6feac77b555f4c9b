/*
 * Button handler for a dialog in the second publish-goods step: OK starts CommonDriverActivity
 * from the fragment, and cancel only closes the dialog.
 */
package unnamed;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.activity.CommonDriverActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsTwoFragment;

public class DriverDialogCallback extends MaterialDialog.ButtonCallback {
    final PublicGoodsTwoFragment fragment;

    public DriverDialogCallback(PublicGoodsTwoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The intent is built with the fragment's activity as context but is started through the
        // fragment itself.
        fragment.startActivity(new Intent(fragment.getActivity(), CommonDriverActivity.class));
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
