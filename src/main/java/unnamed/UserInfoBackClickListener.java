/*
 * Closes the user info edit screen when the view it is attached to is clicked; nothing is saved or
 * sent.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

public class UserInfoBackClickListener implements View.OnClickListener
{
	final UserInfoEditeActivity activity;

	public UserInfoBackClickListener(UserInfoEditeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
