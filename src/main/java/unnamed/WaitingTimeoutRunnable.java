/*
 * Switches the waiting screen to its timed-out layout when the countdown ends;
 * WaitingCountDownTimer posts it through the activity's handler. The driver panel stays visible
 * only for a loaded order at status 2 or above. The countdown and status panels hide and the
 * timeout panel shows. The activity then does its own timeout handling.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

public class WaitingTimeoutRunnable implements Runnable {

    final WaitingActivity activity;

    public WaitingTimeoutRunnable(WaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WaitingActivity.getGoods(activity) != null && WaitingActivity.getGoods(activity).status >= 2) {
            WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
        } else {
            WaitingActivity.getDriverLayout(activity).setVisibility(View.GONE);
        }

        WaitingActivity.getCountdownLayout(activity).setVisibility(View.GONE);
        WaitingActivity.getTimeoutLayout(activity).setVisibility(View.VISIBLE);
        WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);

        WaitingActivity.handleCountdownTimeout(activity);
    }
}
