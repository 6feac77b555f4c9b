/*
 * Click handler for one address row's trash icon, bound to that row's AddressBean. The list drops
 * the bean and redraws before HistoryAddressIntentService is given the bean's _id, so the row
 * disappears whatever the later removal does.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.AddressListAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.server.HistoryAddressIntentService;

/**
 * Removes the row's address from the list and asks the server to delete it.
 */
public class TrashClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final AddressBean addressBean;
    final int position;

    public TrashClickListener(AddressListAdapter adapter, AddressBean addressBean, int position) {
        this.adapter = adapter;
        this.addressBean = addressBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // remove(Object) drops the first matching entry; if the bean is already gone nothing is
        // removed, but the redraw and the service call still run.
        adapter.entities.remove(addressBean);
        adapter.notifyDataSetChanged();
        HistoryAddressIntentService.removeAddress(adapter.mContext, addressBean._id);
    }
}
