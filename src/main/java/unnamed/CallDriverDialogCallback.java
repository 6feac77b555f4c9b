/*
 * Button handler for the call-driver dialog: OK opens the phone dialer with the driver's mobile
 * number, which is read again from the fragment's goods when the button is pressed, not when the
 * dialog was built.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.fragment.MapFragment;

class CallDriverDialogCallback extends MaterialDialog.ButtonCallback {
    final CallDriverClickListener parent;

    CallDriverDialogCallback(CallDriverClickListener callDriverClickListener) {
        parent = callDriverClickListener;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // ACTION_DIAL only fills in the dialer, and the user still places the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + MapFragment.getGoods(parent.fragment).driverInfo.mobile));
        parent.fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
