/*
 * When run, scrolls the main screen's scroll view to its bottom through fullScroll with
 * FOCUS_DOWN.
 */
package unnamed;

import android.widget.ScrollView;

import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

public class ScrollToBottomRunnable implements Runnable
{
	final MainActivity activity;
	
	public ScrollToBottomRunnable(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		MainActivity.getScrollView(activity).fullScroll(ScrollView.FOCUS_DOWN);
	}
}
