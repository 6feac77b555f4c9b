/*
 * Listener bound to one menu row: a click passes the row's fixed position and the dialog to the
 * dialog's listener, and does not dismiss anything itself.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.CommonMenuDialog;

public class CommonMenuItemClickListener implements View.OnClickListener {
    final CommonMenuDialog dialog;
    final int position;

    public CommonMenuItemClickListener(CommonMenuDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.click(position, dialog);
    }
}
