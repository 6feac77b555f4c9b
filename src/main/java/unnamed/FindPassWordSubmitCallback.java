/*
 * Callback for the find-password submit request. On either outcome it dismisses the progress
 * dialog and toasts the server message; only success also finishes the activity.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.FindPassWordActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

/**
 * New password reply of the find-password screen: closes it on success, keeps it open on failure.
 */
public class FindPassWordSubmitCallback implements ApiCallBack {
    final FindPassWordActivity activity;

    public FindPassWordSubmitCallback(FindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        // The dialog comes from a static accessor and is dismissed with no null check, so the
        // accessor must return a dialog by the time the reply arrives.
        FindPassWordActivity.getProgressDialog(activity).dismiss();
        ToastHelper.ShowToast(msg, activity.mContext);
        activity.finish();
    }

    @Override
    public void onFail(int errCode, String msg, JSONObject response) {
        FindPassWordActivity.getProgressDialog(activity).dismiss();
        ToastHelper.ShowToast(msg, activity.mContext);
    }
}
