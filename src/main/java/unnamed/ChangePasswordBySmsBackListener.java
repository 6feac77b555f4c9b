/*
 * Back-button listener that only calls finish on ChangePasswordBySmsActivity; it sets no result
 * and touches no other state of the screen.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;

public class ChangePasswordBySmsBackListener implements View.OnClickListener {

    final ChangePasswordBySmsActivity activity;

    public ChangePasswordBySmsBackListener(ChangePasswordBySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
