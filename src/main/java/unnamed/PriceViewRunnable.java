/*
 * Deferred step of PriceCallBack that hides the main screen's loading layout and shows its price
 * detail, reaching the activity through the callback's field.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

class PriceViewRunnable implements Runnable
{
	final PriceCallBack callback;
	
	PriceViewRunnable(PriceCallBack callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		MainActivity.getLoadingLayout(this.callback.activity).setVisibility(View.GONE);
		MainActivity.getPriceDetailView(this.callback.activity).setVisibility(View.VISIBLE);
	}
}
