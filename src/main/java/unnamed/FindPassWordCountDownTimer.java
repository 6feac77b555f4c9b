/*
 * Runs the request-code button of the password-recovery screen through a countdown. Each tick
 * shows the remaining whole seconds on a gray background, and the finish hands the button back to
 * the activity's reset step.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.FindPassWordActivity;

public class FindPassWordCountDownTimer extends CountDownTimer {
    final FindPassWordActivity activity;

    public FindPassWordCountDownTimer(FindPassWordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cast binds before the division, so 59500 ms left becomes int 59500, then 59 after
        // dividing by 1000, and the button shows (59).
        FindPassWordActivity.getRequestCodeButton(activity).setText("(" + (int) millisUntilFinished / 1000 + ")");
        FindPassWordActivity.getRequestCodeButton(activity).setBackgroundResource(R.drawable.bg_btn_gray_press);
    }

    @Override
    public void onFinish() {
        FindPassWordActivity.invokeResetRequestCodeButton(activity);
    }
}
