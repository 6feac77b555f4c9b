/*
 * Runs the resend countdown for the phone login code button: each tick keeps the button disabled
 * and shows the seconds left, and the finish resets it.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.activity.LoginByPhoneActivity;

public class LoginByPhoneCountDownTimer extends
		CountDownTimer

{
	public LoginByPhoneCountDownTimer(LoginByPhoneActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	final LoginByPhoneActivity activity;
	@Override
	public void onFinish() {
		LoginByPhoneActivity.resetSendCode(activity);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		LoginByPhoneActivity.getSendCodeButton(activity).setEnabled(false);
		// The long is cast to int before dividing, so 59400 ms shows as "(59)".
		LoginByPhoneActivity.getSendCodeButton(activity).setText(
				"(" + (int) millisUntilFinished / 1000 + ")");

	}
}
