/*
 * Keeps the submit button's enabled state tied to the password field's content, recomputed after
 * every edit. The before and during callbacks are empty, so this is the only place the button
 * changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.SetPassWordActivity;

/**
 * Enables the submit button only while a password is typed.
 */
public class SetPassWordPasswordTextWatcher implements TextWatcher {
    final SetPassWordActivity activity;

    public SetPassWordPasswordTextWatcher(SetPassWordActivity activity) {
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
        // TextUtils.isEmpty is true for a zero-length Editable, so deleting the last character
        // disables the button again.
        SetPassWordActivity.getSubmitButton(activity).setEnabled(!TextUtils.isEmpty(s));
    }
}
