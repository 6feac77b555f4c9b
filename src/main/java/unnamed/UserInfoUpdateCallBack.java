/*
 * Handles the reply to the user info update submitted from the update screen. Both outcomes hide
 * the progress bar first. Success starts a user info refresh, shows a fixed success toast and
 * closes the screen; failure shows the server message and leaves the screen open.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoUpdateActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class UserInfoUpdateCallBack implements ApiCallBack
{
	final UserInfoUpdateActivity activity;

	public UserInfoUpdateCallBack(UserInfoUpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jo, String msg) throws Exception
	{
		activity.hideProgressBar();
		UserInfoRefreshIntentService.start(activity.mContext);
		ToastHelper.ShowToast("设置成功",activity.mContext);
		activity.finish();
	}

	@Override
	public void onFail(int code, String msg, JSONObject jo) throws Exception
	{
		activity.hideProgressBar();
		ToastHelper.ShowToast(msg, activity.mContext);
	}

}
