/*
 * Closes the settings screen when the view it is attached to is clicked, returning to the screen
 * beneath it.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SettingActivity;

public class SettingFinishClickListener implements View.OnClickListener
{
	final SettingActivity activity;

	public SettingFinishClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
