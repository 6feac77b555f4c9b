/*
 * Click handler that closes the waiting screen by finishing its activity; it does no other
 * cleanup.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

public class WaitingCloseListener implements View.OnClickListener {

    final WaitingActivity activity;

    public WaitingCloseListener(WaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
