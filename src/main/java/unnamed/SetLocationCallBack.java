/*
 * Handles the reply to a location-setting request from the user info edit screen and keeps the
 * coordinates that were sent. Both outcomes hide the progress bar first. On success it starts a
 * user info refresh, passes those same coordinates to PostLocationIntentService and toasts; on
 * failure it toasts the server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.PostLocationIntentService;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class SetLocationCallBack implements ApiCallBack
{
	final UserInfoEditeActivity activity;
	final LatLng latLng;

	public SetLocationCallBack(UserInfoEditeActivity activity, LatLng latLng)
	{
		this.activity = activity;
		this.latLng = latLng;
	}

	@Override
	public void onSuccess(JSONObject jo, String msg) throws Exception
	{
		activity.hideProgressBar();
		UserInfoRefreshIntentService.start(activity.mContext);
		PostLocationIntentService.start(activity.mContext,
				1,latLng);
		ToastHelper.ShowToast("设置成功",activity.mContext);
	}

	@Override
	public void onFail(int code, String msg, JSONObject jo) throws Exception
	{
		activity.hideProgressBar();
		ToastHelper.ShowToast(msg, activity.mContext);
	}

}
