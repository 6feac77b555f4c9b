package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.activity.AddContactPhoneActivity;

/**
 * Counts down until the verify code can be sent again.
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {
    private final AddContactPhoneActivity activity;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public VerifyCodeCountDownTimer(AddContactPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button stays disabled for the whole countdown.
        AddContactPhoneActivity.getSendCodeButton(activity).setEnabled(false);
        // The cast applies before the division. For example, 59000 ms left shows "(59)".
        AddContactPhoneActivity.getSendCodeButton(activity).setText("(" + (int) millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        // Resets the send code button when the countdown ends.
        AddContactPhoneActivity.triggerResetSendCode(activity);
    }
}
