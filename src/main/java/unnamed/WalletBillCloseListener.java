/*
 * Click handler that closes the wallet bill screen by finishing its activity; it takes no further
 * action.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WalletBillActivity;

public class WalletBillCloseListener implements View.OnClickListener {

    final WalletBillActivity activity;

    public WalletBillCloseListener(WalletBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
