/*
 * Receives the result of an update check started from the settings screen. Both outcomes first
 * dismiss the activity's checking dialog when one exists. On success it parses the config object
 * and then shows either an update dialog or a toast; on failure it toasts the server message.
 */
package unnamed;

import android.app.FragmentTransaction;

import com.sydanor.yundaona.customer.client.bean.UpdateBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.SettingActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.UpdateDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;

import org.json.JSONObject;

public class CheckUpdateCallBack implements ApiCallBack
{
	final SettingActivity activity;

	public CheckUpdateCallBack(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jo, String msg) throws Exception
	{
		if (SettingActivity.getCheckingDialog(activity) != null)
		{
			SettingActivity.getCheckingDialog(activity).dismiss();
		}
		UpdateBean bean = ConverUtil.jsonToBean(jo.getString("config"),
				UpdateBean.class);
		if (bean != null)
		{
			// Any difference in version code counts as an update, higher or lower; e.g. server 12
			// against installed 11 or 13 both show the dialog.
			if (bean.currentVersionCode != Unit
					.getVersionCode(activity.mContext))
			{
				FragmentTransaction ft = activity.getFragmentManager()
						.beginTransaction();
				ft.add(UpdateDialog.create(false, bean.currentVersion,
						bean.updateDesc, bean.updateUrl), "UpdateDialog");
				// Allowing state loss keeps the commit from throwing if the activity has already
				// saved its state when the reply arrives.
				ft.commitAllowingStateLoss();
			} else
			{
				ToastHelper.ShowToast("当前为最新版本",activity.mContext);
			}
		}
	}

	@Override
	public void onFail(int code, String msg, JSONObject jo) throws Exception
	{
		if (SettingActivity.getCheckingDialog(activity) != null)
		{
			SettingActivity.getCheckingDialog(activity).dismiss();
		}
		ToastHelper.ShowToast(msg,activity.mContext);
	}

}
