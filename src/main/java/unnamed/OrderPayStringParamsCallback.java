/*
 * Same flow as the JSON-parameter handler but for a string: success reads "params" as a string,
 * passes it to accessStartAlipay, then hides the progress bar; failure shows the server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class OrderPayStringParamsCallback implements ApiCallBack {
    final OrderPayActivity activity;

    public OrderPayStringParamsCallback(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        OrderPayActivity.accessStartAlipay(activity, result.getString("params"));

        activity.hideProgressBar();
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        ToastHelper.ShowToast(message, activity.mContext);
        activity.hideProgressBar();
    }
}
