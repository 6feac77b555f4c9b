/*
 * After each edit of the code field, enables the login screen's submit button when the text is
 * non-empty, spaces included. The before and during callbacks do nothing, and the button is
 * fetched through a static accessor on every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.LoginByPhoneActivity;

/**
 * Enables the login button only while a code is typed.
 */
public class CodeTextWatcher implements TextWatcher {
    final LoginByPhoneActivity activity;

    public CodeTextWatcher(LoginByPhoneActivity activity) {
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
        LoginByPhoneActivity.getSubmitButton(activity).setEnabled(!TextUtils.isEmpty(s));
    }
}
