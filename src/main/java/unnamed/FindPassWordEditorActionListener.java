/*
 * Lets the keyboard's Done action submit the new password on the password-recovery screen. Any
 * other editor action is left to default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.ui.activity.FindPassWordActivity;

public class FindPassWordEditorActionListener implements TextView.OnEditorActionListener {
    final FindPassWordActivity activity;

    public FindPassWordEditorActionListener(FindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            FindPassWordActivity.invokeSubmitNewPassword(activity);
            // Returning true marks Done as consumed, so the keyboard does not also apply its own
            // default for it.
            return true;
        }
        return false;
    }
}
