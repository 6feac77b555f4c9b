/*
 * First step of an Alipay wallet recharge. On success it stores the created transaction's _id as
 * the activity's order number and requests Alipay parameters for it, which chains to
 * WalletRechargeAliPayParamsCallBack. On failure it shows the server's description as a toast and
 * hides the progress bar.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.request.PayRequest;
import com.sydanor.yundaona.customer.client.ui.activity.WalletRechargeActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class WalletRechargeAliPayCallBack implements ApiCallBack {
    final WalletRechargeActivity activity;

    public WalletRechargeAliPayCallBack(WalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        // getJSONObject and getString throw if transaction or _id is missing. onSuccess declares
        // Exception, so the error goes to the caller and no second request is made.
        final String transactionId = data.getJSONObject("transaction").getString("_id");
        WalletRechargeActivity.setOrderSn(activity, transactionId);
        // The progress bar stays up across this request, and the params callback hides it.
        activity.addApiCall(PayRequest.getAliPay(activity.mContext, WalletRechargeActivity.getOrderSn(activity), new WalletRechargeAliPayParamsCallBack(this)));
    }

    @Override
    public void onFail(int code, String description, JSONObject data) throws Exception {
        ToastHelper.ShowToast(description, activity.mContext);
        activity.hideProgressBar();
    }
}
