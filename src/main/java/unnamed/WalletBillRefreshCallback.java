/*
 * Replaces the wallet bill list with the first page of transactions. The adapter's entities list
 * is swapped for the parsed one, and a result shorter than the page size marks the end of paging.
 * On failure, any rows already shown are cleared. Both paths hide the loading view and reset the
 * loading flag.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.WalletBillBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WalletBillActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WalletBillRefreshCallback implements ApiCallBack {

    final WalletBillActivity activity;

    public WalletBillRefreshCallback(WalletBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        List list = (List) ConverUtil.jsonToBeanList(data.getString("transactions"), WalletBillBean.class);
        if (list == null) {
            // A null parse becomes an empty list, so the size check and later appends by
            // WalletBillLoadMoreCallback still have a list to work on.
            list = new ArrayList();
        }
        WalletBillActivity.getAdapter(activity).entities = list;
        if (WalletBillActivity.getAdapter(activity).entities.size() < WalletBillActivity.getPageSize(activity)) {
            WalletBillActivity.notifyNoMore(activity);
        }
        WalletBillActivity.getAdapter(activity).notifyDataSetChanged();
        activity.hideLoading();
        WalletBillActivity.setLoading(activity, false);
    }

    @Override
    public void onFail(int type, String message, JSONObject errData) throws Exception {
        activity.hideLoading();
        // The clear and redraw happen only when rows are present.
        if (WalletBillActivity.getAdapter(activity).entities.size() > 0) {
            WalletBillActivity.getAdapter(activity).entities.clear();
            WalletBillActivity.getAdapter(activity).notifyDataSetChanged();
        }
        WalletBillActivity.setLoading(activity, false);
    }
}
