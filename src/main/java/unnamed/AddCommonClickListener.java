/*
 * Each click sends one set-default request for the bound address id, with this object as the reply
 * callback. On success the holder's swipe layout closes and a confirmation toast shows. On failure
 * the server's message is shown as a toast and the row stays open. The adapter's context serves
 * both the request and the toasts.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.AddressListAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

/**
 * Sets the row's address as the default site; the row's swipe menu closes once the server agrees.
 */
public class AddCommonClickListener implements View.OnClickListener, ApiCallBack {
    final AddressListAdapter adapter;
    final AddressListAdapter.AddressListViewHolder holder;
    final AddressBean addressBean;
    final int position;

    public AddCommonClickListener(AddressListAdapter adapter, AddressListAdapter.AddressListViewHolder holder, AddressBean addressBean, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.addressBean = addressBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Uses the _id captured when this listener was made, not the row's current content.
        AccountRequest.setDefaultSite(adapter.mContext, addressBean._id, this);
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        AddressListAdapter.AddressListViewHolder.getSwipeLayout(holder).close();
        ToastHelper.ShowToast("已设为常用地址", adapter.mContext);
    }

    @Override
    public void onFail(int status, String message, JSONObject data) throws Exception {
        ToastHelper.ShowToast(message, adapter.mContext);
    }
}
