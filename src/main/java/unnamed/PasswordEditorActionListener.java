/*
 * Keyboard action listener for the password login screen that runs the fragment's login when the
 * IME "done" action fires.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPassWordFragment;

public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final LoginByPassWordFragment fragment;

    public PasswordEditorActionListener(LoginByPassWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            LoginByPassWordFragment.performLogin(fragment);
            // Returning true consumes the action; returning false for any other action lets the
            // text view apply its default handling.
            return true;
        }
        return false;
    }
}
