/*
 * Consumes every key event the dialog receives and starts the exit animation on each key-down.
 * Keys such as Back therefore close the dialog through outAnim, and key-up is ignored, so one
 * press triggers it once.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;

public class TimeDialogKeyListener implements DialogInterface.OnKeyListener {

    final TimeDialogFragment fragment;

    public TimeDialogKeyListener(final TimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch(event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                fragment.outAnim();
                break;
            default:
                break;
        }
        return true;
    }
}
