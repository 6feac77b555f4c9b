/*
 * Second step of a WeChat recharge. On success it passes the params JSON object to the activity to
 * start WeChat Pay and hides the progress bar. On failure it shows the description as a toast and
 * hides the progress bar.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WalletRechargeActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class WalletRechargeWechatParamsCallBack implements ApiCallBack {
    final WalletRechargeWechatCallBack callback;

    WalletRechargeWechatParamsCallBack(WalletRechargeWechatCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        // params is read as a JSON object here. If it is missing or not an object, getJSONObject
        // throws before the progress bar is hidden.
        WalletRechargeActivity.startWechatPay(callback.activity, data.getJSONObject("params"));
        callback.activity.hideProgressBar();
    }

    @Override
    public void onFail(int code, String description, JSONObject data) throws Exception {
        ToastHelper.ShowToast(description, callback.activity.mContext);
        callback.activity.hideProgressBar();
    }
}
