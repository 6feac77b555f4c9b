/*
 * Countdown timer for the send-code button of ChangeOperatorActivity: each tick disables the
 * button and shows the whole seconds left in brackets, and onFinish leaves restoring the button to
 * notifyTimeFinish.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;

//计时器任务
public class ChangeOperatorCountdownTimer extends CountDownTimer {

    final ChangeOperatorActivity activity;

    public ChangeOperatorCountdownTimer(ChangeOperatorActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 点击发送验证码之后，修改倒计时，并且使按钮不可用
        ChangeOperatorActivity.getSendCodeButton(activity).setEnabled(false);
        // The cast applies before the division, so 59500 ms left shows as (59).
        ChangeOperatorActivity.getSendCodeButton(activity).setText("(" + (int) millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        // 当计时完成之后，重新恢复文字和可点击状态
        ChangeOperatorActivity.notifyTimeFinish(activity);
    }
}
