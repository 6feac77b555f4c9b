/*
 * Click listener bound to ChangePassWordActivity whose only job is to forward the click; it
 * ignores which view was clicked and holds no state beyond the activity reference.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;

public class ChangePassWordSubmitListener implements View.OnClickListener {

    final ChangePassWordActivity activity;

    public ChangePassWordSubmitListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    /**
     * Submit button: all work happens in ChangePassWordActivity.submitForm.
     */
    @Override
    public void onClick(View v) {
        ChangePassWordActivity.submitForm(activity);
    }

}
