/*
 * Completes registration once the server accepts it. It stores the returned token and config,
 * posts both events through EventBus, starts the phone-info upload and user-info refresh services,
 * and closes the registration screen. On failure it only shows the server's message and leaves the
 * screen open.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UploadPhoneInfoIntentServer;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.PersonRegisterActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PersonRegisterSuccessCallBack implements ApiCallBack {
    final PersonRegisterActivity activity;

    public PersonRegisterSuccessCallBack(PersonRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast(msg, activity.mContext);
        // getString throws JSONException if token or config is missing; the exception leaves
        // onSuccess before any event is posted or the screen closes, with the progress bar already
        // hidden.
        AccountHelper.saveToken(jsonObject.getString("token"));
        AccountHelper.saveConfigBean(ConverUtil.jsonToBean(
                jsonObject.getString("config"), ConfigBean.class));
        // Both events are posted only after the token and config are saved, so a subscriber that
        // reads them through AccountHelper sees the new values.
        EventBus.getDefault().post(new ConfigSuccessEvent());
        EventBus.getDefault().post(new LoginSuccessEvent());
        // 上传数据
        UploadPhoneInfoIntentServer.start(activity.mContext);
        UserInfoRefreshIntentService.start(activity.mContext);
        activity.finish();
    }

    @Override
    public void onFail(int code, String message, JSONObject jsonObject) throws Exception {
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
