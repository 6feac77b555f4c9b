/*
 * Second step of an Alipay recharge. On success it passes the params string to the activity to
 * start Alipay and hides the progress bar. On failure it shows the description as a toast and
 * hides the progress bar.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WalletRechargeActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class WalletRechargeAliPayParamsCallBack implements ApiCallBack {
    final WalletRechargeAliPayCallBack callback;

    WalletRechargeAliPayParamsCallBack(WalletRechargeAliPayCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        // params is read as a string here. If it is missing, getString throws before the progress
        // bar is hidden.
        WalletRechargeActivity.startAliPay(callback.activity, data.getString("params"));
        callback.activity.hideProgressBar();
    }

    @Override
    public void onFail(int code, String description, JSONObject data) throws Exception {
        ToastHelper.ShowToast(description, callback.activity.mContext);
        callback.activity.hideProgressBar();
    }
}
