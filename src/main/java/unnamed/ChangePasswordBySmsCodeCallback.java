/*
 * Callback for the verification code request on ChangePasswordBySmsActivity. Success moves focus
 * to the code input and shows a fixed "sent" notice, and any failure shows the server message.
 * Unlike the operator screen's code callback, it leaves the soft keyboard as it is.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class ChangePasswordBySmsCodeCallback implements ApiCallBack {

    final ChangePasswordBySmsActivity activity;

    public ChangePasswordBySmsCodeCallback(ChangePasswordBySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        ChangePasswordBySmsActivity.getCodeInput(activity).requestFocus();
        ToastHelper.ShowToast("验证码已发送，请注意查收", activity.mContext);
    }

    @Override
    public void onFail(int type, String msg, JSONObject response) {
        ToastHelper.ShowToast(msg, activity.mContext);
    }

}
