/*
 * Countdown for the verification-code button on the phone login screen: each tick disables the
 * button and shows the seconds left, and finishing hands the button back to the fragment to
 * restore.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPhoneFragment;

public class CodeCountDownTimer extends CountDownTimer {
    final LoginByPhoneFragment fragment;

    public CodeCountDownTimer(LoginByPhoneFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long l) {
        LoginByPhoneFragment.getSendCodeButton(fragment).setEnabled(false);
        // The cast binds before the division, so 59400 ms left shows "(59)".
        LoginByPhoneFragment.getSendCodeButton(fragment).setText("(" + (int) l / 1000 + ")");
    }

    @Override
    public void onFinish() {
        LoginByPhoneFragment.restoreCodeButton(fragment);
    }
}
