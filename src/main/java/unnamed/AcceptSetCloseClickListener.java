/*
 * Closes the accept-set screen when the attached view is tapped, by finishing the activity passed
 * in at construction.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.AcceptSetActivity;

public class AcceptSetCloseClickListener implements View.OnClickListener {
    final AcceptSetActivity activity;

    public AcceptSetCloseClickListener(AcceptSetActivity _activity){
        activity = _activity;
    }
    @Override
    public void onClick(View v) {
        // Nothing is saved here, so any unsubmitted selection on the screen is dropped.
        activity.finish();
    }
}
