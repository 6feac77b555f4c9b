/*
 * Fills the grid adapter on the accept-set screen with the custom sites returned by the server. On
 * failure it shows the server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AcceptSetActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.List;

import org.json.JSONObject;

public class CustomSitesCallback implements ApiCallBack {
    final AcceptSetActivity activity;

    public CustomSitesCallback(AcceptSetActivity _activity){
        activity = _activity;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        List<AddressBean> list = (List<AddressBean>) ConverUtil.jsonToBeanList(body.getString("customSites"), AddressBean.class);
        // The grid list is replaced outright. This reset also decides the starting count for the
        // 20-entry cap checked when sites are tapped.
        AcceptSetActivity.getGridAdapter(activity).entities = list;
        AcceptSetActivity.getGridAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {
        // The grid keeps its previous contents when the request fails.
        ToastHelper.ShowToast(msg,activity.mContext);
    }
}
