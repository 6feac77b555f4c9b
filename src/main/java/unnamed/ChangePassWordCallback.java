/*
 * Callback for the password change request. Success hides the progress bar, shows a fixed
 * "changed" notice and finishes ChangePassWordActivity. Failure shows the server message and hides
 * the progress bar so the form can be used again.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class ChangePassWordCallback implements ApiCallBack {

    final ChangePassWordActivity activity;

    public ChangePassWordCallback(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast("密码已修改", activity.mContext);
        activity.finish();
    }

    @Override
    public void onFail(int type, String msg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
        activity.hideProgressBar();
    }
}
