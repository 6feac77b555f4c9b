/*
 * Shows or hides the login password as its toggle changes, by switching the password field between
 * visible and masked text input types.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.ui.activity.LoginActivity;

public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
	final LoginActivity activity;
	
	public PasswordVisibilityListener(LoginActivity activity)
	{
		this.activity = activity;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			LoginActivity.getPasswordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			// After each input type change the selection is set to the text length, so the cursor
			// sits at the end of the password.
			LoginActivity.getPasswordInput(activity).setSelection(LoginActivity.getPasswordInput(activity).length());
		}
		else
		{
			LoginActivity.getPasswordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			LoginActivity.getPasswordInput(activity).setSelection(LoginActivity.getPasswordInput(activity).length());
		}
	}
}
