/*
 * Applies the same rule to LoginActivity: the submit button follows the password field and is
 * recomputed from the final text after each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.LoginActivity;

/**
 * Enables the login button only while a password is typed.
 */
public class LoginPasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    public LoginPasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing "a" enables the button, and deleting it disables the button again.
        LoginActivity.getSubmitButton(activity).setEnabled(!TextUtils.isEmpty(s));
    }
}
