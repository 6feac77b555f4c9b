/*
 * Fills AddressListActivity's address list from the server reply, hiding the loading indicator
 * first in both outcomes. On success the "siteList" JSON array is parsed into AddressBean objects,
 * set as the adapter's entities, and the list is redrawn. On failure the server message is
 * toasted.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AddressListActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.List;

import org.json.JSONObject;

public class AddressListCallBack implements ApiCallBack{
    private final AddressListActivity activity;

    public AddressListCallBack(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        activity.hideLoading();
        // The entities are replaced rather than appended, so each reply shows only its own
        // addresses. A missing "siteList" key throws before the adapter is touched.
        AddressListActivity.getAddressAdapter(activity).entities = (List<AddressBean>) ConverUtil.
                jsonToBeanList(response.getString("siteList"), AddressBean.class);
        AddressListActivity.getAddressAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String msg, JSONObject response) throws Exception {
        activity.hideLoading();
        ToastHelper.ShowToast(msg, activity.mContext);
    }

}
