/*
 * Handles the reply to a goods status-flow request for GoodsFlowListFragment. On success it parses
 * the "info" object into a GoodsBean and hands its statusFlow list to the fragment's adapter; on
 * failure it shows the server message as a toast.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.GoodsFlowListFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class GoodsFlowCallback implements ApiCallBack {

    final GoodsFlowListFragment fragment;

    public GoodsFlowCallback(GoodsFlowListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        GoodsBean detailBean = ConverUtil.jsonToBean(response.getString("info"), GoodsBean.class);
        // An empty or unparsed result leaves the adapter's previous entries on screen.
        if (detailBean != null && detailBean.statusFlow.size() != 0) {
            GoodsFlowListFragment.getAdapter(fragment).entities = detailBean.statusFlow;
            GoodsFlowListFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int errCode, String msg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(msg, fragment.getActivity());
    }
}
