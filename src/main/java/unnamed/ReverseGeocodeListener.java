/*
 * Completes one entry of the main screen's address list from a reverse geocode. The result's city,
 * province and district are written into the given bean, which is then stored at the given index,
 * and the adapter is refreshed. Forward geocode results and null results change nothing.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

public class ReverseGeocodeListener implements OnGetGeoCoderResultListener
{
	final MainActivity activity;
	final AddressBean bean;
	/**
	 * Position of the entry to replace; it must lie within the adapter's list, since List.set
	 * rejects indexes outside it.
	 */
	final int index;
	
	public ReverseGeocodeListener(MainActivity activity, AddressBean bean, int index)
	{
		this.activity = activity;
		this.bean = bean;
		this.index = index;
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
	{
	
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
	{
		if (reverseGeoCodeResult != null && reverseGeoCodeResult.getAddressDetail() != null)
		{
			bean.addressInfo.city = reverseGeoCodeResult.getAddressDetail().city;
			bean.addressInfo.province = reverseGeoCodeResult.getAddressDetail().province;
			bean.addressInfo.district = reverseGeoCodeResult.getAddressDetail().district;
			
			MainActivity.getAddressAdapter(activity).entities.set(index, bean);
			MainActivity.getAddressAdapter(activity).notifyDataSetChanged();
		}
	}
}
