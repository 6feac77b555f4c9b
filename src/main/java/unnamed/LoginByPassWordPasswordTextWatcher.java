/*
 * Watches the password field of the password-login fragment. The two earlier hooks do nothing, and
 * afterTextChanged recomputes the button state from the whole text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPassWordFragment;

/**
 * Enables the login button only while a password is typed.
 */
public class LoginByPassWordPasswordTextWatcher implements TextWatcher {
    final LoginByPassWordFragment fragment;

    public LoginByPassWordPasswordTextWatcher(LoginByPassWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The state comes from the current text alone, so a paste or a bulk delete in one step
        // still lands right; a single space enables the button.
        LoginByPassWordFragment.getSubmitButton(fragment).setEnabled(!TextUtils.isEmpty(s));
    }
}
