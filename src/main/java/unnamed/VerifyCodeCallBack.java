/*
 * Handles the reply to a verification-code request from AddContactPhoneActivity. On success it
 * moves focus to the code input, shows a fixed toast and hides the keyboard by way of the name
 * input. On failure it shows the server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AddContactPhoneActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import org.json.JSONObject;

public class VerifyCodeCallBack implements ApiCallBack{
    private final AddContactPhoneActivity activity;

    public VerifyCodeCallBack(AddContactPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        // Focus moves to the code input first, so it is the field ready for entry once the
        // keyboard is hidden.
        AddContactPhoneActivity.getCodeInput(activity).requestFocus();
        ToastHelper.ShowToast("验证码已发送，请注意查收", activity.mContext);
        Unit.hideSoftInput(activity.mContext, AddContactPhoneActivity.getNameInput(activity));
    }

    @Override
    public void onFail(int code, String msg, JSONObject response) {
        ToastHelper.ShowToast(msg, activity.mContext);
    }
}
