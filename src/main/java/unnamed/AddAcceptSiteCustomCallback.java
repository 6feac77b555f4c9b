/*
 * Handles a custom-sites reply for the add-accept-site screen. It behaves the same as the other
 * custom-sites callback, except the list is only displayed and never persisted.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.List;

import org.json.JSONObject;

public class AddAcceptSiteCustomCallback implements ApiCallBack {
    final AddAcceptSiteActivity activity;

    public AddAcceptSiteCustomCallback(AddAcceptSiteActivity _activity){
        activity = _activity;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        AddAcceptSiteActivity.getAcceptLayout(activity).setVisibility(View.VISIBLE);
        activity.hideProgressBar();
        // The adapter's list is replaced with the parsed "customSites" array. The stored copy of
        // the sites keeps whatever it held before.
        List<AddressBean> addressBeans = (List<AddressBean>) ConverUtil.jsonToBeanList(body.getString("customSites"), AddressBean.class);
        AddAcceptSiteActivity.getAcceptSiteAdapter(activity).entities = addressBeans;
        AddAcceptSiteActivity.getAcceptSiteAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {
        // On failure the site layout is hidden and the server message shown as a toast.
        AddAcceptSiteActivity.getAcceptLayout(activity).setVisibility(View.GONE);
        activity.hideProgressBar();
        ToastHelper.ShowToast(msg, activity.mContext);
    }
}
