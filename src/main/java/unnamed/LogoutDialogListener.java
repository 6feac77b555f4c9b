/*
 * Logs the user out on any dialog button, since which is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.sydanor.yundaona.customer.client.eventbus.LogoutSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

public class LogoutDialogListener implements DialogInterface.OnClickListener
{
	final UserInfoEditeActivity activity;

	public LogoutDialogListener(UserInfoEditeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The exit request is queued before local data is cleared, and the screen closes right
		// after without waiting; LogoutDialogExitUserCallBack handles the reply.
		activity.addApiCall(AccountRequest.exitUser(activity.mContext, new LogoutDialogExitUserCallBack(this)));
		AccountHelper.clearUserData(activity.mContext);
		// Local logout is announced whatever the server call's outcome.
		EventBus.getDefault().post(new LogoutSuccessEvent());
		ToastHelper.ShowToast("已退出",activity.mContext);
		activity.finish();
	}
}
