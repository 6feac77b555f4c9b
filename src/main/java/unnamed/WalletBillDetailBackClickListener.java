/*
 * Back-button handler for the bill detail screen that ends its activity with finish, returning to
 * whatever screen started it.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WalletBillDetailActivity;

/**
 * Closes the bill detail screen.
 */
public class WalletBillDetailBackClickListener implements View.OnClickListener {

    final WalletBillDetailActivity activity;

    public WalletBillDetailBackClickListener(WalletBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
