/*
 * Click listener that dismisses the price detail dialog it was built with and does nothing else.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.PriceDetailDialog;

public class PriceDetailDialogCloseListener implements View.OnClickListener {
    final PriceDetailDialog dialog;

    public PriceDetailDialogCloseListener(PriceDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
