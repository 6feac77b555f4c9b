/*
 * Opens the bill detail screen when a child row of the bill list is tapped, passing that row's
 * detail as a JSON string extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.bean.BillBean;
import com.sydanor.yundaona.customer.client.ui.activity.BillDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;

public class BillChildClickListener implements ExpandableListView.OnChildClickListener
{
	final MyBillActivity activity;
	
	public BillChildClickListener(MyBillActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		// The group position picks the bill and the child position picks its detail entry.
		BillBean.Detail childDetail = MyBillActivity.getAdapter(activity).entities.get(groupPosition).list.get(childPosition);
		Intent intent = new Intent(activity.mContext, BillDetailActivity.class);
		intent.putExtra("extra_bill_detail", new Gson().toJson(childDetail));
		activity.startActivity(intent);
		
		// Returning true marks the click as handled.
		return true;
	}
}
