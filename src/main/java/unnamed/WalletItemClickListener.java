/*
 * Opens WalletRechargeActivity for a tapped wallet row, passing that row's entity as JSON under
 * the extras_data key. This happens only when AccountHelper.isLoginOrOpen returns true for the
 * fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.WalletRechargeActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.WalletListFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

/**
 * 钱包列表内嵌点击事件，进入充值界面
 */
public class WalletItemClickListener implements AdapterView.OnItemClickListener {

    final WalletListFragment fragment;

    public WalletItemClickListener(WalletListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (AccountHelper.isLoginOrOpen(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(),
                    WalletRechargeActivity.class);
            // position is used directly as an index into the adapter's entities, so rows must
            // match entities one to one and in order, with no header rows; otherwise get picks the
            // wrong entry or throws.
            intent.putExtra("extras_data", ConverUtil.objectToJson(WalletListFragment.getAdapter(fragment)
                    .entities.get(position)));
            fragment.startActivity(intent);
        }
    }
}
