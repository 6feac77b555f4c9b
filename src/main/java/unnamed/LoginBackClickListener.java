/*
 * Closes the login screen when the attached back view is clicked, by finishing the activity given
 * to the constructor.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.LoginActivity;

public class LoginBackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
