/*
 * Handles the server's answer to setting a password on the improve-info screen. On success it
 * marks the stored user as having a password, saves it, posts a user-info refresh event and closes
 * the screen. On failure it toasts the message and re-enables the submit button.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ImproveInfoPasswordCallBack implements ApiCallBack {
    final ImproveInfoActivity activity;

    public ImproveInfoPasswordCallBack(ImproveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String successMessage) throws Exception {
        activity.hideProgressBar();
        UserBean userBean = AccountHelper.getUser();
        // The flag is set on the cached user and saved before the refresh event is posted, so
        // listeners reacting to the event read the new value.
        userBean.isSetPass = true;
        AccountHelper.saveUser(userBean);
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        activity.finish();
    }

    @Override
    public void onFail(int errorCode, String errorMessage, JSONObject jsonObject) throws Exception {
        ToastHelper.ShowToast(errorMessage, activity.mContext);
        activity.hideProgressBar();
        // Made clickable again so the user can retry after the failed attempt.
        ImproveInfoActivity.getSubmitButton(activity).setClickable(true);
    }
}
