/*
 * Click listener that dismisses the pay notice dialog it was built with and does nothing else.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.PayNoticeDialog;

public class PayNoticeCloseListener implements View.OnClickListener {
    final PayNoticeDialog dialog;

    public PayNoticeCloseListener(PayNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
