/*
 * Delegates to WalletRechargeActivity.finishPage with the held activity instead of calling finish
 * itself, so closing goes through whatever that helper does.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WalletRechargeActivity;

/**
 * Back button: closes the recharge screen.
 */
public class WalletRechargeClickListener implements View.OnClickListener {
    final WalletRechargeActivity activity;

    public WalletRechargeClickListener(WalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WalletRechargeActivity.finishPage(activity);
    }
}
