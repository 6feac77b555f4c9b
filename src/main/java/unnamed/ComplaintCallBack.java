/*
 * Handles the reply to a complaint sent from the waiting screen. On success it toasts a
 * confirmation, shows the complained indicator and hides the complain button. On failure it toasts
 * the server message.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class ComplaintCallBack implements ApiCallBack
{
	final WaitingActivity activity;

	public ComplaintCallBack(WaitingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jo, String msg) throws Exception
	{
		ToastHelper.ShowToast("您的投诉已提交",activity.mContext);
		WaitingActivity.getComplainedView(activity).setVisibility(View.VISIBLE);
		WaitingActivity.getComplainButton(activity).setVisibility(View.GONE);
	}

	@Override
	public void onFail(int code, String msg, JSONObject jo) throws Exception
	{
		ToastHelper.ShowToast(msg,activity.mContext);
	}

}
