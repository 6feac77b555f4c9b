/*
 * After each edit of the watched field, enables the add-contact screen's submit button exactly
 * when the field is non-empty; the before and during callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.AddContactPhoneActivity;

/**
 * Enables the submit button only while a code is typed.
 */
public class ContactPhoneTextWatcher implements TextWatcher {
    final AddContactPhoneActivity activity;

    public ContactPhoneTextWatcher(AddContactPhoneActivity activity) {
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
        // Any character, even a space, counts as non-empty.
        AddContactPhoneActivity.getSubmitButton(activity).setEnabled(!TextUtils.isEmpty(s));
    }
}
