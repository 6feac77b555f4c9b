/*
 * Handles the reply to a verification-code request on the phone login screen. Success moves focus
 * to the code input, toasts that the code was sent and hides the soft keyboard; failure toasts the
 * server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPhoneFragment;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import org.json.JSONObject;

public class PhoneCodeCallback implements ApiCallBack {
    final LoginByPhoneFragment fragment;

    public PhoneCodeCallback(LoginByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        LoginByPhoneFragment.getCodeInput(fragment).requestFocus();
        ToastHelper.ShowToast("验证码已发送，请注意查收", fragment.getActivity());
        // The keyboard is hidden through the name input view, even though focus has just moved to
        // the code input.
        Unit.hideSoftInput(fragment.getActivity(), LoginByPhoneFragment.getNameInput(fragment));
    }

    @Override
    public void onFail(int errCode, String msg, JSONObject response) {
        ToastHelper.ShowToast(msg, fragment.getActivity());
    }
}
