/*
 * Handles the reply to the verification code request. Both outcomes first dismiss the activity's
 * progress dialog and end by showing the server's message as a toast. What lies between them
 * differs: success starts the countdown, and failure resets the request button.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.FindPassWordActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

/**
 * Code request reply of the find-password screen: starts the countdown. The server checks the code on submit.
 */
public class FindPassWordCodeCallback implements ApiCallBack {
    final FindPassWordActivity activity;

    public FindPassWordCodeCallback(FindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        FindPassWordActivity.getProgressDialog(activity).dismiss();
        // Only the success path starts the countdown timer.
        FindPassWordActivity.getCountDownTimer(activity).start();
        ToastHelper.ShowToast(msg, activity.mContext);
    }

    @Override
    public void onFail(int errCode, String msg, JSONObject response) {
        FindPassWordActivity.getProgressDialog(activity).dismiss();
        // Failure resets the request button through the activity instead of starting the
        // countdown.
        FindPassWordActivity.invokeResetRequestCodeButton(activity);
        ToastHelper.ShowToast(msg, activity.mContext);
    }
}
