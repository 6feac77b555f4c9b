/*
 * Closes the PersonEditeActivity it holds when the view it is attached to is clicked, by calling
 * finish on it.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.PersonEditeActivity;

public class PersonEditeCloseListener implements View.OnClickListener {
    final PersonEditeActivity activity;

    public PersonEditeCloseListener(PersonEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
