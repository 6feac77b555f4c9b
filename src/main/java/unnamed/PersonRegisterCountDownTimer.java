/*
 * Runs the countdown on PersonRegisterActivity's verify button. Each tick shows the remaining
 * whole seconds in parentheses. When the time is up, the original label comes back and the button
 * is enabled again.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.activity.PersonRegisterActivity;

public class PersonRegisterCountDownTimer extends CountDownTimer {
    final PersonRegisterActivity activity;

    public PersonRegisterCountDownTimer(PersonRegisterActivity activity,
                                     long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        PersonRegisterActivity.getVerifyButton(activity).setText("验证");
        PersonRegisterActivity.getVerifyButton(activity).setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 59999 ms left shows as (59).
        PersonRegisterActivity.getVerifyButton(activity).setText("(" + (millisUntilFinished / 1000) + ")");
    }
}
