/*
 * Shows ServiceDialog for the current goods when it has staff info; a click does nothing when
 * staffInfo is null.
 */
package unnamed;

import android.app.FragmentTransaction;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.ServiceDialog;

public class ServiceDialogClickListener implements View.OnClickListener {
    final OrderInfoDetialActivity activity;

    public ServiceDialogClickListener(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (OrderInfoDetialActivity.getGoods(activity).staffInfo != null) {
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.add(ServiceDialog.create(OrderInfoDetialActivity.getGoods(activity)), "ServiceDialog");
            // commitAllowingStateLoss commits even after the activity has saved its state instead
            // of throwing, at the cost that the added dialog may be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }
}
