/*
 * Handles a pick from the common menu dialog on the user info edit screen: item 0 opens the
 * password-change screen and item 1 opens the SMS-based password-change screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.CommonMenuDialog;

public class ChangePasswordMenuListener implements CommonMenuDialog.Listener
{
	final UserInfoEditeActivity activity;

	public ChangePasswordMenuListener(UserInfoEditeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void click(int which, Dialog dialog)
	{
		if (which == 0)
		{
			Intent it = new Intent(activity.mContext, ChangePassWordActivity.class);
			activity.startActivity(it);
		} else if (which == 1)
		{
			Intent it = new Intent(activity.mContext, ChangePasswordBySmsActivity.class);
			activity.startActivity(it);
		}
		// Any other index starts nothing, but the dialog is still dismissed in every case.
		dialog.dismiss();
	}
}
