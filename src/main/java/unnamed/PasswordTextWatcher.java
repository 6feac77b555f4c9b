/*
 * Hands each password edit on to ImproveInfoActivity, which decides the submit state itself. The
 * two earlier hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;

/**
 * Re-checks whether the form may be submitted after each edit of the password.
 */
public class PasswordTextWatcher implements TextWatcher {
    final ImproveInfoActivity activity;

    public PasswordTextWatcher(ImproveInfoActivity activity) {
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
        // s is not passed on, so the check works from the activity's own state each time the
        // password changes.
        ImproveInfoActivity.invokeUpdateSubmitState(activity);
    }
}
