/*
 * Handles the first load of the bill list. On success it hides the loading indicator, replaces the
 * adapter's bills with those parsed from the reply's "money" field and opens every bill that has
 * detail rows. On failure it hides the indicator and toasts the server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.BillBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.List;

import org.json.JSONObject;

public class BillLoadCallBack implements ApiCallBack
{
	final MyBillActivity activity;
	
	public BillLoadCallBack(MyBillActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject data, String msg) throws Exception
	{
		activity.hideLoading();
		MyBillActivity.getAdapter(activity).entities = (List) ConverUtil.jsonToBeanList(data.getString("money"), BillBean.class);
		MyBillActivity.getAdapter(activity).notifyDataSetChanged();
		
		// Expansion runs after the adapter is updated so it covers the new groups, without
		// animation; groups with no details stay collapsed.
		for (int i = 0; i < MyBillActivity.getAdapter(activity).getGroupCount(); i++)
		{
			if (MyBillActivity.getAdapter(activity).getChildrenCount(i) != 0)
			{
				MyBillActivity.getListView(activity).expandGroup(i);
			}
		}
	}
	
	@Override
	public void onFail(int errorCode, String msg, JSONObject data) throws Exception
	{
		activity.hideLoading();
		ToastHelper.ShowToast(msg, activity.mContext);
	}
}
