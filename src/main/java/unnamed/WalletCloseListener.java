/*
 * Click handler that closes the wallet screen by finishing its activity; it does nothing else.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WalletActivity;

public class WalletCloseListener implements View.OnClickListener {

    final WalletActivity activity;

    public WalletCloseListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
