/*
 * Click handler on MainOrderListFragment that only calls AccountHelper.isLoginOrOpen with the
 * fragment's activity and does not use the boolean it returns.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.fragment.MainOrderListFragment;

public class MainOrderClickListener implements View.OnClickListener {
    final MainOrderListFragment fragment;

    public MainOrderClickListener(MainOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AccountHelper.isLoginOrOpen(fragment.getActivity());
    }
}
