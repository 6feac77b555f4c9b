/*
 * Opens the wallet bill detail screen for the bill bound to this row, using the adapter's
 * mContext. Each row listener carries its own bill object rather than a position.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.WalletBillAdapter;
import com.sydanor.yundaona.customer.client.bean.WalletBillBean;
import com.sydanor.yundaona.customer.client.ui.activity.WalletBillDetailActivity;

public class WalletBillClickListener implements View.OnClickListener {

    final WalletBillAdapter adapter;
    final WalletBillBean bill;

    public WalletBillClickListener(WalletBillAdapter adapter, WalletBillBean bill) {
        this.adapter = adapter;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        WalletBillDetailActivity.open(adapter.mContext, bill);
    }
}
