/*
 * Sets the submit button's enabled state from the code field after each edit; only
 * afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;

/**
 * Enables the submit button only while a code is typed.
 */
public class ChangeOperatorCodeWatcher implements TextWatcher {
    final ChangeOperatorActivity activity;

    public ChangeOperatorCodeWatcher(ChangeOperatorActivity activity) {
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
        // Trimming first means text made only of spaces counts as empty and keeps the button
        // disabled.
        ChangeOperatorActivity.getSubmitButton(activity).setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
