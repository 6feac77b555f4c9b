/*
 * Click listener that dismisses the area dialog it was built with and changes nothing else.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.dialog.AreaDialog;

public class AreaDialogCloseListener implements View.OnClickListener {
    final AreaDialog dialog;

    public AreaDialogCloseListener(AreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
