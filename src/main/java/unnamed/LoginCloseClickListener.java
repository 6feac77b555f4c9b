/*
 * Closes the login screen on click, finishing the activity just as LoginBackClickListener does.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.LoginActivity;

public class LoginCloseClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public LoginCloseClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
