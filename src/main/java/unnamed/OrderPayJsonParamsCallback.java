/*
 * Handles the request for payment parameters given as a JSON object: success passes the "params"
 * object to accessStartWechatPay and then hides the progress bar; failure shows the server message
 * first.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class OrderPayJsonParamsCallback implements ApiCallBack {
    final OrderPayActivity activity;

    public OrderPayJsonParamsCallback(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        OrderPayActivity.accessStartWechatPay(activity, result.getJSONObject("params"));
        activity.hideProgressBar();
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        ToastHelper.ShowToast(message, activity.mContext);
        activity.hideProgressBar();
    }
}
