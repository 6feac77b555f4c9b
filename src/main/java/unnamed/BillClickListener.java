/*
 * Closes the bill screen when the view it is set on is clicked, by calling
 * MyBillActivity.finishActivity.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;

public class BillClickListener implements View.OnClickListener
{
	final MyBillActivity activity;
	
	public BillClickListener(MyBillActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		MyBillActivity.finishActivity(activity);
	}
}
