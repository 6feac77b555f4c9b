/*
 * Closes the RegisterOneActivity it holds when the view it is attached to is clicked, by calling
 * finish on it.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.RegisterOneActivity;

public class RegisterOneCloseListener implements View.OnClickListener {
    final RegisterOneActivity activity;

    public RegisterOneCloseListener(RegisterOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
