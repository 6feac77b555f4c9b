/*
 * Waits out a countdown, then crossfades from the main screen's loading image to its main area,
 * passing 300 as the crossfade duration; ticks are ignored.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.helper.AnimationHelper;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

public class MainCrossfadeTimer extends CountDownTimer {
	public MainCrossfadeTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	final MainActivity activity;

	public void onTick(long currentTime) {}
	
	public void onFinish()
	{
		AnimationHelper.crossfade(MainActivity.getLoadingImage(activity), MainActivity.getMainArea(activity), 300);
	}
}
