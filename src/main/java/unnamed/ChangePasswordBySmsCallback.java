/*
 * Callback for the SMS-verified password change. On success it shows a fixed notice, starts
 * UserInfoRefreshIntentService and finishes ChangePasswordBySmsActivity. On any failure, whatever
 * its type, it only shows the server message and keeps the screen open.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class ChangePasswordBySmsCallback implements ApiCallBack {

    final ChangePasswordBySmsActivity activity;

    public ChangePasswordBySmsCallback(ChangePasswordBySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resp, String msg) throws Exception {
        ToastHelper.ShowToast("修改成功", activity.mContext);
        UserInfoRefreshIntentService.start(activity.mContext);
        activity.finish();
    }

    @Override
    public void onFail(int type, String msg, JSONObject resp) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
    }

}
