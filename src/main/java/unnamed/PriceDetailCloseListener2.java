package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.PriceDetailDialog;

/**
 * Closes the price detail dialog. No listener is notified.
 */
public class PriceDetailCloseListener2 implements View.OnClickListener {
    final PriceDetailDialog dialog;

    public PriceDetailCloseListener2(PriceDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
