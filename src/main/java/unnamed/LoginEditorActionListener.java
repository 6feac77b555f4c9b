/*
 * Lets the keyboard's Done action submit the login form through LoginActivity.submitLogin.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.ui.activity.LoginActivity;

public class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            LoginActivity.submitLogin(activity);
            // True consumes Done. Returning false for any other action leaves it to the system's
            // default handling.
            return true;
        }
        return false;
    }
}
