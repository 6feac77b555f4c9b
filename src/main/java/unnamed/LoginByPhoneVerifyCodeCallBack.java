/*
 * Handles the reply to a verification code request. On success it moves focus to the code field,
 * toasts that the code was sent and hides the soft keyboard from the phone field. On failure it
 * toasts the server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.LoginByPhoneActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import org.json.JSONObject;

public class LoginByPhoneVerifyCodeCallBack implements ApiCallBack {
	final LoginByPhoneActivity activity;

	public LoginByPhoneVerifyCodeCallBack(LoginByPhoneActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(JSONObject data, String msg) throws Exception {
		LoginByPhoneActivity.getCodeInput(activity).requestFocus();
		ToastHelper.ShowToast("验证码已发送，请注意查收", activity.mContext);
		Unit.hideSoftInput(activity.mContext, LoginByPhoneActivity.getPhoneInput(activity));
	}

	public void onFail(int errorCode, String msg, JSONObject data) {
		ToastHelper.ShowToast(msg, activity.mContext);
	}
}
