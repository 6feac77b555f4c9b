/*
 * After each edit, enables the submit button exactly when the field holds at least one character;
 * only afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;

/**
 * Enables the submit button only while a new password is typed.
 */
public class ChangePassWordPassWordWatcher implements TextWatcher {
    final ChangePassWordActivity activity;

    public ChangePassWordPassWordWatcher(ChangePassWordActivity activity) {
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
        // There is no trim here, so a password made only of spaces still enables submit.
        ChangePassWordActivity.getSubmitButton(activity).setEnabled(!TextUtils.isEmpty(s));
    }
}
