/*
 * Waits out a countdown on the new main screen, then crossfades from its loading image to its main
 * area with 300 as the duration argument; ticks are ignored.
 */
package unnamed;

import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.helper.AnimationHelper;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;

public class NewMainCrossfadeTimer extends CountDownTimer {
	public NewMainCrossfadeTimer(NewMainActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	final NewMainActivity activity;
	public void onTick(long currentTime) {}
	
	public void onFinish()
	{
		AnimationHelper.crossfade(NewMainActivity.getLoadingImage(activity), NewMainActivity.getMainArea(activity), 300);
	}
}
