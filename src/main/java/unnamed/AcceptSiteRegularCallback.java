/*
 * Fills the accept-site list on the accept-set screen from a server reply, and ends the loading
 * indicator in both outcomes.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AcceptSetActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.List;

import org.json.JSONObject;

public class AcceptSiteRegularCallback implements ApiCallBack {
    final AcceptSetActivity activity;

    public AcceptSiteRegularCallback(AcceptSetActivity _activity){
        activity = _activity;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // The indicator is hidden first, so it still disappears if the missing "regularToSites"
        // key makes getString throw.
        activity.hideLoading();
        List<AddressBean> list = (List<AddressBean>) ConverUtil.jsonToBeanList(body.getString("regularToSites"), AddressBean.class);
        // The adapter's list is replaced wholesale, not merged, so entries from an earlier load
        // are gone.
        AcceptSetActivity.getAcceptListAdapter(activity).entities = list;
        AcceptSetActivity.getAcceptListAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {
        activity.hideLoading();
    }
}
