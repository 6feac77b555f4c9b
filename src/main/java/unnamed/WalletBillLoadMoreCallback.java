/*
 * Appends the next page of wallet transactions to the bill list's adapter. A page shorter than the
 * activity's page size tells the activity that no more pages exist, while a full page only hides
 * the footer. The loading flag is reset on both success and failure.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.bean.WalletBillBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WalletBillActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class WalletBillLoadMoreCallback implements ApiCallBack {

    final WalletBillActivity activity;

    public WalletBillLoadMoreCallback(WalletBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        @SuppressWarnings("unchecked")
        ArrayList<WalletBillBean> entities = (ArrayList<WalletBillBean>) ConverUtil.jsonToBeanList(data.getString("transactions"), WalletBillBean.class);
        // A null list changes neither the adapter nor the footer; only the loading flag is reset.
        if (entities != null) {
            WalletBillActivity.getAdapter(activity).entities.addAll(entities);
            WalletBillActivity.getAdapter(activity).notifyDataSetChanged();
            // For example, with a page size of 20, a page of 7 rows ends paging, while a page of
            // 20 rows leaves it open.
            if (entities.size() < WalletBillActivity.getPageSize(activity))
                WalletBillActivity.notifyNoMore(activity);
            else
                WalletBillActivity.getFootArea(activity).setVisibility(View.GONE);
        }
        WalletBillActivity.setLoading(activity, false);
    }

    @Override
    public void onFail(int type, String message, JSONObject errData) throws Exception {
        // Failure type 0 is treated like an exhausted list, and other types only hide the footer.
        if (type == 0)
            WalletBillActivity.notifyNoMore(activity);
        else
            WalletBillActivity.getFootArea(activity).setVisibility(View.GONE);
        WalletBillActivity.setLoading(activity, false);
    }
}
