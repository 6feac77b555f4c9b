/*
 * Only afterTextChanged acts: each edit enables the SMS password screen's submit button when the
 * field is non-empty and disables it when the field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;

/**
 * Enables the submit button only while a new password is typed.
 */
public class ChangePasswordBySmsPassWordWatcher implements TextWatcher {
    final ChangePasswordBySmsActivity activity;

    public ChangePasswordBySmsPassWordWatcher(ChangePasswordBySmsActivity activity) {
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
        // There is no trim, so a single space is enough to enable the button.
        ChangePasswordBySmsActivity.getSubmitButton(activity).setEnabled(!TextUtils.isEmpty(s));
    }
}
