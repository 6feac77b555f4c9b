/*
 * Callback for the operator change submission. On success it shows a fixed notice, starts
 * UserInfoRefreshIntentService to refresh user info and finishes ChangeOperatorActivity. On any
 * failure it only shows the server message and leaves the screen open for another try.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class ChangeOperatorSubmitCallback implements ApiCallBack {

    final ChangeOperatorActivity activity;

    public ChangeOperatorSubmitCallback(ChangeOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resp, String msg) throws Exception {
        ToastHelper.ShowToast("提交成功", activity.mContext);
        UserInfoRefreshIntentService.start(activity.mContext);
        activity.finish();
    }

    @Override
    public void onFail(int type, String msg, JSONObject resp) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
    }

}
