/*
 * Reacts to the cancel dialog shown for a timed-out order. Confirming opens the cancel screen with
 * the same order extras as the non-timed-out path in WaitingCancelCallback, except that force is
 * true. Declining does nothing.
 */
package unnamed;

import android.content.Intent;

import com.sydanor.yundaona.customer.client.ui.activity.OrderCancelActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.CancelDialog;

class WaitingCancelDialogListener implements CancelDialog.CancelListener {

    final WaitingCancelCallback parentCallback;

    WaitingCancelDialogListener(WaitingCancelCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onPositive() {
        Intent intent = new Intent(parentCallback.activity.mContext, OrderCancelActivity.class);
        // The goods are read from the activity when the button is pressed, not when the dialog was
        // created.
        intent.putExtra("extra_order_id", WaitingActivity.getGoods(parentCallback.activity)._id);
        intent.putExtra("extra_order_force", true);
        intent.putExtra("extra_order_pay_type", WaitingActivity.getGoods(parentCallback.activity).payType);
        parentCallback.activity.startActivity(intent);
    }

    @Override
    public void onNegative() {
    }
}
