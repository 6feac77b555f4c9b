/*
 * Records on the new main screen whether the update check found a new version, then unregisters
 * itself from the update agent.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateResponseListener implements UmengUpdateListener
{
	final NewMainActivity activity;
	
	public UpdateResponseListener(NewMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
	{
		// Statuses other than 0 and 1 leave hasUpdate as it was.
		switch (updateStatus)
		{
			case 0: // has update
				activity.hasUpdate = true;
				break;
			case 1: // has no update
				activity.hasUpdate = false;
				break;
		}
		
		UmengUpdateAgent.setUpdateListener(null);
	}
}
