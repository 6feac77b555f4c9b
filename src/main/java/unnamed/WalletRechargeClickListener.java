package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WalletRechargeActivity;

/**
 * Starts the recharge using the activity's current input.
 */
public class WalletRechargeClickListener implements View.OnClickListener {
    final WalletRechargeActivity activity;

    public WalletRechargeClickListener(WalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WalletRechargeActivity.recharge(activity);
    }
}
