/*
 * Toggles a bill group on tap: an expanded group collapses and a collapsed one expands, both with
 * animation.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;

public class BillGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final MyBillActivity activity;
	
	public BillGroupClickListener(MyBillActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		if (MyBillActivity.getListView(activity).isGroupExpanded(groupPosition))
		{
			MyBillActivity.getListView(activity).collapseGroupWithAnimation(groupPosition);
		}
		else
		{
			MyBillActivity.getListView(activity).expandGroupWithAnimation(groupPosition);
		}
		
		// Returning true consumes the click, so the list does not also apply its default expand or
		// collapse.
		return true;
	}
}
