/*
 * Completes the set-password request. On success it hides the progress bar, confirms with a toast,
 * marks the stored user as having a password, posts a user-info refresh event and closes the
 * screen. On failure it shows the server message and makes the submit button clickable again.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.SetPassWordActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SetPassWordCallback implements ApiCallBack {
    private final SetPassWordActivity activity;

    public SetPassWordCallback(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject js, String url) throws Exception {
        activity.hideProgressBar();

        ToastHelper.ShowToast("密码已设置", activity.mContext);

        UserBean user = AccountHelper.getUser();
        user.isSetPass = true;
        // The flag is saved before the event is posted, so any subscriber that reads the stored
        // user already sees it.
        AccountHelper.saveUser(user);

        EventBus.getDefault().post(new UserInfoRefreshEvent());

        activity.finish();
    }

    @Override
    public void onFail(int errorCode, String msg, JSONObject js) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
        activity.hideProgressBar();
        // Restoring clickability lets the user retry after the failed request.
        SetPassWordActivity.getSubmitButton(activity).setClickable(true);
    }
}
