/*
 * Calls the dialog listener's onPositive and only then dismisses, so the callback runs while the
 * dialog is still showing.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.PaySuccessDialog;

public class PaySuccessConfirmListener implements View.OnClickListener {
    final PaySuccessDialog dialog;

    public PaySuccessConfirmListener(PaySuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PaySuccessDialog.getListener(dialog).onPositive();
        dialog.dismiss();
    }
}
