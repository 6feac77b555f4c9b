/*
 * Button handler for the industry change confirmation dialog. On confirm it serializes the
 * prepared user info to JSON with Gson and queues the update request on the activity. Cancelling
 * only calls the base handler and sends nothing.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.bean.UserInfoBean;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

class UpdateInfoConfirmCallback extends MaterialDialog.ButtonCallback
{
	final IndustrySelectionListener listener;
	final UserInfoBean userInfo;

	UpdateInfoConfirmCallback(IndustrySelectionListener listener, UserInfoBean userInfo)
	{
		this.listener = listener;
		this.userInfo = userInfo;
	}

	@Override
	public void onPositive(MaterialDialog dialog)
	{
		super.onPositive(dialog);
		listener.activity.addApiCall(AccountRequest.updateInfo(
						listener.activity.mContext, new Gson().toJson(userInfo), new UpdateInfoCallBack(this)));
	}

	@Override
	public void onNegative(MaterialDialog dialog)
	{
		super.onNegative(dialog);
	}

}
