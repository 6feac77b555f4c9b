/*
 * Starts the accept-set submission when the attached view is tapped, handing the work to the
 * activity's static submit method.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.AcceptSetActivity;

public class AcceptSetSubmitClickListener implements View.OnClickListener {
    final AcceptSetActivity activity;

    public AcceptSetSubmitClickListener(AcceptSetActivity _activity){
        activity = _activity;
    }
    @Override
    public void onClick(View v) {
        // Each tap calls submit again, so repeated taps can start repeated submissions.
        AcceptSetActivity.submit(activity);
    }
}
