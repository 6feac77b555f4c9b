/*
 * Closes the user info update screen when the view it is attached to is clicked, without sending
 * any request.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.UserInfoUpdateActivity;

public class UserInfoUpdateBackListener implements View.OnClickListener
{
	final UserInfoUpdateActivity activity;

	public UserInfoUpdateBackListener(UserInfoUpdateActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
