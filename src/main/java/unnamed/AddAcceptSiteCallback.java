/*
 * Handles the reply that loads custom sites for the add-accept-site screen. On success it shows
 * the site layout, fills the adapter and persists the list. On failure it hides the layout and
 * shows the server message. The progress bar is hidden in both outcomes.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.List;

import org.json.JSONObject;

public class AddAcceptSiteCallback implements ApiCallBack {
    final AddAcceptSiteActivity activity;

    public AddAcceptSiteCallback(AddAcceptSiteActivity _activity){
        activity = _activity;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // The layout is shown and the progress bar hidden before parsing. If getString throws
        // because "customSites" is missing, the layout stays visible with the old list.
        AddAcceptSiteActivity.getAcceptLayout(activity).setVisibility(View.VISIBLE);
        activity.hideProgressBar();
        List<AddressBean> addressBeans = (List<AddressBean>) ConverUtil.jsonToBeanList(body.getString("customSites"), AddressBean.class);
        AddAcceptSiteActivity.getAcceptSiteAdapter(activity).entities = addressBeans;
        // The list saved is the same one the adapter now shows, and it is saved before the redraw.
        AccountHelper.saveAcceptSite(AddAcceptSiteActivity.getAcceptSiteAdapter(activity).entities);
        AddAcceptSiteActivity.getAcceptSiteAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {
        // Hiding the layout on failure keeps a stale list from being shown next to the error
        // toast.
        AddAcceptSiteActivity.getAcceptLayout(activity).setVisibility(View.GONE);
        activity.hideProgressBar();
        ToastHelper.ShowToast(msg, activity.mContext);
    }
}
