/*
 * Handles the back key on the update dialog. On key down it dismisses the dialog, and when the
 * update is forced it first posts a ForceUpdateCancelEvent on the default EventBus.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sydanor.yundaona.customer.client.eventbus.ForceUpdateCancelEvent;
import com.sydanor.yundaona.customer.client.ui.dialog.UpdateDialog;

import de.greenrobot.event.EventBus;

public class UpdateKeyListener implements DialogInterface.OnKeyListener {
    final UpdateDialog dialog;

    public UpdateKeyListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(final DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so one press acts once and not again on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (UpdateDialog.isForceUpdate(dialog)) {
                EventBus.getDefault().post(new ForceUpdateCancelEvent());
            }
            dialog.dismiss();
        }
        // Returning false leaves the key event unconsumed, so the dialog's own back handling can
        // still run.
        return false;
    }
}
