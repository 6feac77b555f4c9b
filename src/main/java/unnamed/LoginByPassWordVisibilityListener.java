/*
 * Switches the password-login fragment's password field between masked and plain text as a
 * compound button is checked or unchecked, and keeps the cursor at the end of the text.
 */
package unnamed;

import android.text.InputType;
import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPassWordFragment;

public class LoginByPassWordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginByPassWordFragment fragment;

    public LoginByPassWordVisibilityListener(LoginByPassWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checked shows the text, using the visible-password variation of the text class.
            LoginByPassWordFragment.getPasswordInput(fragment).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // After the type change, the selection is set to length(), so for a 6-character
            // password the cursor sits at 6, after the last character.
            LoginByPassWordFragment.getPasswordInput(fragment).setSelection(LoginByPassWordFragment.getPasswordInput(fragment).length());
        } else {
            // Unchecked goes back to the masked password variation.
            LoginByPassWordFragment.getPasswordInput(fragment).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            LoginByPassWordFragment.getPasswordInput(fragment).setSelection(LoginByPassWordFragment.getPasswordInput(fragment).length());
        }
    }
}
