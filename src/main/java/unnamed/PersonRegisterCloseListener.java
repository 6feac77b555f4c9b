/*
 * Closes the PersonRegisterActivity it holds when the view it is attached to is clicked, by
 * calling finish on that activity.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.PersonRegisterActivity;

public class PersonRegisterCloseListener implements View.OnClickListener {
    final PersonRegisterActivity activity;

    public PersonRegisterCloseListener(PersonRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
