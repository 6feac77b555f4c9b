/*
 * Both outcomes hide the progress bar before the toast; only success goes further and starts
 * CommonDriverIntentService with the activity's context.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.CommonDriverIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

/**
 * Handles the add-common-driver request. The server message is shown on both outcomes.
 */
public class OrderDetailAddDriverCallback implements ApiCallBack {
    final OrderDetailActivity activity;

    public OrderDetailAddDriverCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast(msg, activity.mContext);
        // A failed request never reaches this call, so the service starts only after the server
        // has accepted the driver.
        CommonDriverIntentService.Start(activity.mContext);
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
