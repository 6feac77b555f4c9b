/*
 * Takes an address object carried by a Message, converts it to an AddressBean and shows it as the
 * first entry of the main screen's address adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

public class AddressUpdateHandler extends Handler
{
	final MainActivity activity;
	
	public AddressUpdateHandler(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		if (msg.obj != null)
		{
			// Converting to JSON with Gson and back lets any object whose fields match AddressBean
			// be turned into one.
			AddressBean addressBean = (AddressBean) ConverUtil.jsonToBean(new Gson().toJson(msg.obj), AddressBean.class);
			
			// An empty list stays empty, but the adapter is still told to refresh.
			if (MainActivity.getAddressAdapter(activity).entities.size() > 0)
			{
				MainActivity.getAddressAdapter(activity).entities.set(0, addressBean);
			}
			
			MainActivity.getAddressAdapter(activity).notifyDataSetChanged();
		}
	}
}
