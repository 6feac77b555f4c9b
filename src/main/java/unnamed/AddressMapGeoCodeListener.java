/*
 * Reverse-geocoding listener for AddressMapActivity that copies the city, province and district
 * from the result's address detail into the activity's current address. Forward geocoding results
 * are ignored, and the result's error code is not examined.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;

public class AddressMapGeoCodeListener implements OnGetGeoCoderResultListener{
    final AddressMapActivity activity;

    public AddressMapGeoCodeListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Only the region fields are written. This assumes the addressInfo of an existing address
        // already exists.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null
                || AddressMapActivity.getAddress(activity) == null) {
            // A null result, a result without address detail, or no current address ends the call
            // with nothing changed.
            return;
        }
        // Each field is copied as is, so a null city in the detail replaces the previously stored
        // city with null.
        AddressMapActivity.getAddress(activity).addressInfo.city = reverseGeoCodeResult.getAddressDetail().city;
        AddressMapActivity.getAddress(activity).addressInfo.province = reverseGeoCodeResult.getAddressDetail().province;
        AddressMapActivity.getAddress(activity).addressInfo.district = reverseGeoCodeResult.getAddressDetail().district;
    }
}
