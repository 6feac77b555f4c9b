/*
 * Callback of reloading the goods in WaitingActivity. On success it stores the reply's "goods"
 * object, parsed as a GoodsBean, in the activity. An empty payoutTransactionId leads to
 * handleUnpaidPayout, otherwise handlePaidPayout. On failure it toasts the server message.
 */
package unnamed;

import android.text.TextUtils;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class WaitingReloadCallback implements ApiCallBack {

    final WaitingActivity activity;

    public WaitingReloadCallback(WaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        WaitingActivity.setGoods(activity, (GoodsBean) ConverUtil.jsonToBean(data.getString("goods"), GoodsBean.class));
        // A null parse result is still stored, but then neither handler runs.
        if (WaitingActivity.getGoods(activity) == null) return;
        // TextUtils.isEmpty treats null and "" alike, so both count as unpaid.
        if (TextUtils.isEmpty(WaitingActivity.getGoods(activity).payoutTransactionId)) {
            WaitingActivity.handleUnpaidPayout(activity);
        } else {
            WaitingActivity.handlePaidPayout(activity);
        }
    }

    @Override
    public void onFail(int type, String message, JSONObject errData) throws Exception {
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
