/*
 * Loads the pickup site from the reply's "site" field, copies its _id into siteId and saves it
 * with AccountHelper.savePickBean.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class SitePickCallBack implements ApiCallBack
{
	final NewMainActivity activity;
	
	public SitePickCallBack(NewMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject data, String msg) throws Exception
	{
		AddressBean addressBean = (AddressBean) ConverUtil.jsonToBean(data.getString("site"), AddressBean.class);
		// siteId is filled from _id so the saved bean carries the site id in that field.
		addressBean.siteId = addressBean._id;
		AccountHelper.savePickBean(addressBean);
	}
	
	@Override
	public void onFail(int errorCode, String msg, JSONObject data) throws Exception
	{
		// Error code 1 is handled like success, saving the site sent with it; any other code only
		// toasts the message using the activity's context.
		if (errorCode == 1)
		{
			AddressBean addressBean = (AddressBean) ConverUtil.jsonToBean(data.getString("site"), AddressBean.class);
			addressBean.siteId = addressBean._id;
			AccountHelper.savePickBean(addressBean);
		}
		else
		{
			ToastHelper.ShowToast(msg, NewMainActivity.getContext(activity));
		}
	}
}
