/*
 * Callback for the verification code request on ChangeOperatorActivity. On success it moves focus
 * to the code input, shows a fixed "sent" notice and hides the soft keyboard from the phone input.
 * On failure it shows the server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import org.json.JSONObject;

public class ChangeOperatorCodeCallback implements ApiCallBack {

    final ChangeOperatorActivity activity;

    public ChangeOperatorCodeCallback(ChangeOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        ChangeOperatorActivity.getCodeInput(activity).requestFocus();
        ToastHelper.ShowToast("验证码已发送，请注意查收", activity.mContext);
        Unit.hideSoftInput(activity.mContext, ChangeOperatorActivity.getPhoneInput(activity));
    }

    /**
     * The type argument is ignored, so every failure is shown the same way.
     */
    @Override
    public void onFail(int type, String msg, JSONObject response) {
        ToastHelper.ShowToast(msg, activity.mContext);
    }

}
