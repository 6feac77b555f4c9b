/*
 * Receives geocoder results for the new main screen and uses only reverse results, copying city,
 * province and district into the activity's address bean; forward geocode results are ignored.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;

public class NewMainGeocodeListener implements OnGetGeoCoderResultListener
{
	final NewMainActivity activity;
	
	public NewMainGeocodeListener(NewMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
	{
	
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
	{
		// A null result, or one with no address detail, leaves the bean unchanged.
		if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null)
		{
			return;
		}
		// Only the address fields change; nothing here refreshes a view.
		NewMainActivity.getAddressBean(activity).addressInfo.city = reverseGeoCodeResult.getAddressDetail().city;
		NewMainActivity.getAddressBean(activity).addressInfo.province = reverseGeoCodeResult.getAddressDetail().province;
		NewMainActivity.getAddressBean(activity).addressInfo.district = reverseGeoCodeResult.getAddressDetail().district;
	}
}
