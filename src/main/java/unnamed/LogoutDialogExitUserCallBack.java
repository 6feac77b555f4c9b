/*
 * Handles the server's reply to the logout request sent by LogoutDialogListener. Success posts an
 * exit event on the default event bus; failure toasts the message using the listener's activity
 * context.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.eventbus.ExitSuccessEvenbus;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class LogoutDialogExitUserCallBack implements ApiCallBack
{
	final LogoutDialogListener logoutListener;

	LogoutDialogExitUserCallBack(LogoutDialogListener logoutListener)
	{
		this.logoutListener = logoutListener;
	}

	@Override
	public void onSuccess(JSONObject jo, String msg) throws Exception
	{
		EventBus.getDefault().post(new ExitSuccessEvenbus());
	}

	@Override
	public void onFail(int code, String msg, JSONObject jo) throws Exception
	{
		ToastHelper.ShowToast(msg, logoutListener.activity.mContext);
	}
}
