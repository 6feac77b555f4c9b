/*
 * Copies the city, province and district from a reverse geocode result into the address held by
 * AddressMapActivity; forward geocode results are ignored.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;

/**
 * 获取城市 Listener;
 */
public class AddressMapLocateGeoCodeListener implements OnGetGeoCoderResultListener {

    final AddressMapActivity activity;

    public AddressMapLocateGeoCodeListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty because only reverse lookups are used.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or a missing address detail leaves the address untouched, so the earlier
        // city, province and district values stay.
        if (result == null || result.getAddressDetail() == null) {
            return;
        }
        AddressMapActivity.getAddress(activity).addressInfo.city = result.getAddressDetail().city;
        AddressMapActivity.getAddress(activity).addressInfo.province = result.getAddressDetail().province;
        AddressMapActivity.getAddress(activity).addressInfo.district = result.getAddressDetail().district;
    }
}
