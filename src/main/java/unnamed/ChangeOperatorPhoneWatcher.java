/*
 * After each edit, enables the send-code button exactly when StringUntil.isMobileNO accepts the
 * trimmed text, and disables it otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;

/**
 * Enables sending a code only for a valid mobile number.
 */
public class ChangeOperatorPhoneWatcher implements TextWatcher {
    final ChangeOperatorActivity activity;

    public ChangeOperatorPhoneWatcher(ChangeOperatorActivity activity) {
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
        // Trimming drops leading and trailing spaces before the check, such as those from a pasted
        // number.
        ChangeOperatorActivity.getSendCodeButton(activity).setEnabled(StringUntil.isMobileNO(s.toString().trim()));
    }
}
