/*
 * Handles pull-to-refresh of the bill list. On success the progress bar and refresh indicator
 * stop, the adapter's bills are replaced with those parsed from "money", and every group with
 * details is expanded with animation. On failure the server message is toasted.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.BillBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.List;

import org.json.JSONObject;

public class BillRefreshCallBack implements ApiCallBack
{
	final MyBillActivity activity;
	
	public BillRefreshCallBack(MyBillActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject data, String msg) throws Exception
	{
		// The old list is cleared in place before a new one is assigned, so any other holder of
		// that list object also sees it emptied; a null list is skipped.
		if (MyBillActivity.getAdapter(activity).entities != null)
		{
			MyBillActivity.getAdapter(activity).entities.clear();
		}
		
		activity.hideProgressBar();
		MyBillActivity.getRefreshLayout(activity).endRefreshing();
		MyBillActivity.getAdapter(activity).entities = (List) ConverUtil.jsonToBeanList(data.getString("money"), BillBean.class);
		MyBillActivity.getAdapter(activity).notifyDataSetChanged();
		
		// Runs after the change is notified so it covers the newly loaded groups.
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
		// On failure the old bills stay; the progress bar and the refresh indicator stop.
		ToastHelper.ShowToast(msg, activity.mContext);
		activity.hideProgressBar();
		MyBillActivity.getRefreshLayout(activity).endRefreshing();
	}
}
