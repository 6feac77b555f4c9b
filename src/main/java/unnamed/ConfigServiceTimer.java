/*
 * Delays starting CofigIntentService: ticks do nothing, and once the countdown given to the
 * constructor runs out, the service is started with the main activity's context.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

public class ConfigServiceTimer extends CountDownTimer {
	public ConfigServiceTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	final MainActivity activity;
	@Override	public void onTick(long millisUntilFinished) {}

    @Override
	public void onFinish() {
		CofigIntentService.start(activity.mContext);
	}
}
