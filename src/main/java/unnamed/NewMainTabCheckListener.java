/*
 * Switches the new main screen's pager to the page of the checked bottom tab, without a smooth
 * scroll.
 */
package unnamed;

import android.widget.RadioGroup;

import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;

public class NewMainTabCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final NewMainActivity activity;

	public NewMainTabCheckListener(NewMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		int index;

		// Home, order and user tabs select pages 0, 1 and 2; an unmatched id falls back to page 0.
		if (checkedId == NewMainActivity.getHomeTab(activity).getId())
		{
			index = 0;
		}
		else if (checkedId == NewMainActivity.getOrderTab(activity).getId())
		{
			index = 1;
		}
		else if (checkedId == NewMainActivity.getUserTab(activity).getId())
		{
			index = 2;
		}
		else
		{
			index = 0;
		}

		NewMainActivity.getViewPager(activity).setCurrentItem(index, false);
	}
}
