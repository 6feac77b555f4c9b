/*
 * Drives the verify button on the company register screen during a countdown. Each tick shows the
 * whole seconds left in parentheses; at the end the button label is restored and the button is
 * enabled.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.activity.CompanyRegisterActivity;

public class CompanyRegisterCountDownTimer extends CountDownTimer {
  final CompanyRegisterActivity activity;

  public CompanyRegisterCountDownTimer(CompanyRegisterActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity=activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division drops the fraction, so 59400 ms left shows as "(59)".
    CompanyRegisterActivity.getVerifyButton(activity).setText("(" + millisUntilFinished / 1000 + ")");
  }

  @Override
  public void onFinish() {
    CompanyRegisterActivity.getVerifyButton(activity).setText("验证");
    CompanyRegisterActivity.getVerifyButton(activity).setEnabled(true);
  }
}
