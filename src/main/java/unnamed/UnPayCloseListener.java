/*
 * Close button listener that dismisses the unpaid order dialog and does nothing else.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.UnPayDialog;

public class UnPayCloseListener implements View.OnClickListener {
    final UnPayDialog dialog;

    public UnPayCloseListener(UnPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
