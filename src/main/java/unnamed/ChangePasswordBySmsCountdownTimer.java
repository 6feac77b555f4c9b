/*
 * Countdown timer for the send-code button of ChangePasswordBySmsActivity: each tick disables the
 * button and shows the whole seconds left in brackets, and onFinish lets notifyTimeFinish restore
 * it.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;

//计时器任务
public class ChangePasswordBySmsCountdownTimer extends CountDownTimer {

    final ChangePasswordBySmsActivity activity;

    public ChangePasswordBySmsCountdownTimer(ChangePasswordBySmsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 点击发送验证码之后，修改倒计时，并且使按钮不可用
        ChangePasswordBySmsActivity.getSendCodeButton(activity).setEnabled(false);
        // The cast binds before the division, so 30999 ms left shows as (30); the value is
        // truncated, not rounded.
        ChangePasswordBySmsActivity.getSendCodeButton(activity).setText("(" + (int) millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        // 当计时完成之后，重新恢复文字和可点击状态
        ChangePasswordBySmsActivity.notifyTimeFinish(activity);
    }
}
