/*
 * Closes the notification screen by finishing its activity whenever the view this listener is set
 * on is clicked.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.NotificationActivity;

public class NotificationCloseListener implements View.OnClickListener
{
	final NotificationActivity activity;
	
	public NotificationCloseListener(NotificationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
