/*
 * Closes the password-recovery screen when the view it is attached to is clicked, by finishing the
 * activity passed to its constructor.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.FindPassWordActivity;

public class FindPassWordBackClickListener implements View.OnClickListener {
    final FindPassWordActivity activity;

    public FindPassWordBackClickListener(FindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
