/*
 * Handles the phone-login reply. On success it shows the message, stores the token and the parsed
 * "config" bean, starts the user-info refresh service, and posts config and login events on the
 * default EventBus. It then re-enables the submit button and sets the host activity's result to
 * OK. A response flagged "new" also opens ImproveInfoActivity. On failure it toasts the message
 * and re-enables the submit button.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPhoneFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PhoneLoginCallback implements ApiCallBack {
    final LoginByPhoneFragment fragment;

    public PhoneLoginCallback(LoginByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        ToastHelper.ShowToast(msg, fragment.getActivity());
        // The token and config are saved before the refresh service starts and before either event
        // is posted.
        AccountHelper.saveToken(response.getString("token"));
        AccountHelper.saveConfigBean(ConverUtil.jsonToBean(response.getString("config"), ConfigBean.class));
        UserInfoRefreshIntentService.start(fragment.getActivity());
        EventBus.getDefault().post(new ConfigSuccessEvent());
        EventBus.getDefault().post(new LoginSuccessEvent());
        LoginByPhoneFragment.getSubmitButton(fragment).setClickable(true);
        fragment.getActivity().setResult(Activity.RESULT_OK);
        // has() is checked first because getBoolean throws when the key is absent, so a missing
        // key counts as not new.
        if (response.has("new") && response.getBoolean("new")) {
            Intent intent = new Intent(fragment.getActivity(), ImproveInfoActivity.class);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onFail(int errCode, String msg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(msg, fragment.getActivity());
        LoginByPhoneFragment.getSubmitButton(fragment).setClickable(true);
    }
}
