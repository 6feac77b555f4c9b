/*
 * Handles the reply to the user info update sent after an industry change is confirmed. It reaches
 * the activity through the confirm callback and its industry listener. Success starts a user info
 * refresh and toasts the server message; failure only toasts it.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class UpdateInfoCallBack implements ApiCallBack
{
	final UpdateInfoConfirmCallback confirmCallback;

	UpdateInfoCallBack(UpdateInfoConfirmCallback confirmCallback)
	{
		this.confirmCallback = confirmCallback;
	}

	@Override
	public void onSuccess(JSONObject jo, String msg) throws Exception
	{
		UserInfoRefreshIntentService.start(confirmCallback.listener.activity.mContext);
		ToastHelper.ShowToast(msg, confirmCallback.listener.activity.mContext);
	}

	@Override
	public void onFail(int code, String msg, JSONObject jo) throws Exception
	{
		ToastHelper.ShowToast(msg, confirmCallback.listener.activity.mContext);
	}
}
