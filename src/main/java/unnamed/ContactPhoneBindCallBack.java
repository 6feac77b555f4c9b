/*
 * Handles the server reply to binding a contact phone from AddContactPhoneActivity. On success it
 * shows the server message, starts UserInfoRefreshIntentService and closes the screen. On failure
 * it shows the message and keeps the screen open so the user can try again.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.AddContactPhoneActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class ContactPhoneBindCallBack implements ApiCallBack{
    private final AddContactPhoneActivity activity;

    public ContactPhoneBindCallBack(AddContactPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
        // The service is started before finish, while the activity's context is still valid to
        // pass along.
        UserInfoRefreshIntentService.start(activity.mContext);
        activity.finish();
    }

    @Override
    public void onFail(int code, String msg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
    }
}
