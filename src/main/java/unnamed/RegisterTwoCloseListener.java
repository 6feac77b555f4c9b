/*
 * Closes the RegisterTwoActivity it holds when the view it is attached to is clicked, by calling
 * finish on it.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.RegisterTwoActivity;

public class RegisterTwoCloseListener implements View.OnClickListener {
    final RegisterTwoActivity activity;

    public RegisterTwoCloseListener(RegisterTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
