/*
 * Switches the password input of ChangePasswordBySmsActivity between shown and masked text when a
 * check box changes, and keeps the cursor at the end of the text.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;

public class ChangePasswordBySmsVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ChangePasswordBySmsActivity activity;

    public ChangePasswordBySmsVisibilityListener(ChangePasswordBySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // When checked, the input gets the visible-password variation of the text class.
            // setSelection then puts the cursor after the last character, for example at 8 for an
            // eight-character password.
            ChangePasswordBySmsActivity.getPassWordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ChangePasswordBySmsActivity.getPassWordInput(activity).setSelection(ChangePasswordBySmsActivity.getPassWordInput(activity).length());
        } else {
            ChangePasswordBySmsActivity.getPassWordInput(activity).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ChangePasswordBySmsActivity.getPassWordInput(activity).setSelection(ChangePasswordBySmsActivity.getPassWordInput(activity).length());
        }
    }

}
