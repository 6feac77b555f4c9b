/*
 * Drives the waiting screen's countdown. Each tick writes the formatted remaining time into the
 * activity's countdown view. On finish, the activity's timeout runnable is posted to its handler
 * rather than run in place, so the timeout work happens after onFinish returns.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

public class WaitingCountDownTimer extends CountDownTimer {

    final WaitingActivity activity;

    public WaitingCountDownTimer(WaitingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        WaitingActivity.getCountdownTextView(activity).setText(WaitingActivity.formatCountdown(activity, millisUntilFinished));
    }

    @Override
    public void onFinish() {
        WaitingActivity.getHandler(activity).post(WaitingActivity.getTimeoutRunnable(activity));
    }
}
