package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WalletBillDetailActivity;

/**
 * Closes the bill detail screen.
 */
public class WalletBillDetailCloseListener implements View.OnClickListener {

    final WalletBillDetailActivity activity;

    public WalletBillDetailCloseListener(WalletBillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
