/*
 * Handles the server's answer to saving the improve-info profile. Success starts a background
 * user-info refresh, shows the server's message and closes the screen. Failure only hides the
 * progress bar and shows the error, leaving the screen open for another try.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class ImproveInfoSaveCallBack implements ApiCallBack {
    final ImproveInfoActivity activity;

    public ImproveInfoSaveCallBack(ImproveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String successMessage) throws Exception {
        activity.hideProgressBar();
        //刷新用户资料
        UserInfoRefreshIntentService.start(activity.mContext);
        ToastHelper.ShowToast(successMessage, activity.mContext);
        activity.finish();
    }

    @Override
    public void onFail(int errorCode, String errorMessage, JSONObject jsonObject) throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast(errorMessage, activity.mContext);
    }
}
