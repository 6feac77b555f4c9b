/*
 * Maps the checked vehicle-type radio button to a car-type index on the main screen and recomputes
 * the shown price.
 */
package unnamed;

import android.widget.RadioGroup;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

public class CarTypeCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final MainActivity activity;
	
	public CarTypeCheckListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// The three buttons map to indices 1, 2 and 3; any other id leaves the index unchanged,
		// yet the price is still refreshed below.
		switch (checkedId)
		{
			case R.id.chk_coach:
				MainActivity.setCarTypeIndex(activity, 1);
				
				break;
			case R.id.chk_two_six:
				MainActivity.setCarTypeIndex(activity, 2);
				
				break;
			case R.id.chk_four_two:
				MainActivity.setCarTypeIndex(activity, 3);
				
				break;
		}
		
		MainActivity.refreshCarTypePrice(activity);
	}
}
