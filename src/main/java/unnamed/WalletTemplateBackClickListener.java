/*
 * Back button listener that finishes the wallet template activity, closing the screen without any
 * other cleanup.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WalletTemplateActivity;

public class WalletTemplateBackClickListener implements View.OnClickListener {
    final WalletTemplateActivity activity;

    public WalletTemplateBackClickListener(WalletTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
