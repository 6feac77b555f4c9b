/*
 * Handles the reply to a request made from PersonRegisterActivity by showing a toast, with the
 * server's message on success or the failure message on error.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.PersonRegisterActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class PersonRegisterCodeCallBack implements ApiCallBack {
    final PersonRegisterActivity activity;

    public PersonRegisterCodeCallBack(PersonRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
        // Nothing in the response body is read; only the message text reaches the user.
        ToastHelper.ShowToast(msg, activity.mContext);
    }

    @Override
    public void onFail(int code, String message, JSONObject jsonObject) throws Exception {
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
