/*
 * Handles loading a further page of bills. On success the loading-more indicator stops, bills
 * parsed from "money" are added to the adapter and every group with details is expanded with
 * animation. On failure the indicator stops and the server message is toasted.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.BillBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class BillLoadMoreCallBack implements ApiCallBack
{
	final MyBillActivity activity;
	
	public BillLoadMoreCallBack(MyBillActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject data, String msg) throws Exception
	{
		MyBillActivity.getRefreshLayout(activity).endLoadingMore();
		ArrayList<BillBean> entities = (ArrayList<BillBean>) ConverUtil.jsonToBeanList(data.getString("money"), BillBean.class);
		
		// A null parse result adds nothing, but the expansion pass below still runs over the
		// groups already shown.
		if (entities != null)
		{
			// The insert index is the current group count; when that equals the list size, the new
			// page is appended after the bills already shown.
			MyBillActivity.getAdapter(activity).entities.addAll(MyBillActivity.getAdapter(activity).getGroupCount(), entities);
			MyBillActivity.getAdapter(activity).notifyDataSetChanged();
		}
		
		for (int i = 0; i < MyBillActivity.getAdapter(activity).getGroupCount(); i++)
		{
			if (MyBillActivity.getAdapter(activity).getChildrenCount(i) != 0)
			{
				MyBillActivity.getListView(activity).expandGroupWithAnimation(i);
			}
		}
	}
	
	@Override
	public void onFail(int errorCode, String msg, JSONObject data) throws Exception
	{
		MyBillActivity.getRefreshLayout(activity).endLoadingMore();
		ToastHelper.ShowToast(msg, activity.mContext);
	}
}
