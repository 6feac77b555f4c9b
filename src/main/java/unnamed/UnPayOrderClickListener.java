/*
 * Opens the order payment screen for the dialog's order, passing the order id as an extra, and
 * then dismisses the dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.UnPayDialog;

public class UnPayOrderClickListener implements View.OnClickListener {
    final UnPayDialog dialog;

    public UnPayOrderClickListener(UnPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialog.getActivity(), OrderPayActivity.class);
        // The order id travels under the extras_id key, so the screen that receives it has to read
        // this same key.
        intent.putExtra("extras_id", UnPayDialog.getOrderId(dialog));
        dialog.getActivity().startActivity(intent);
        dialog.dismiss();
    }
}
