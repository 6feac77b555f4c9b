/*
 * Logs the reverse-geocoded address detail as JSON, then copies its city, province and district
 * into AddressMapActivity's current address. Forward geocoding results are ignored.
 */
package unnamed;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.orhanobut.logger.Logger;

public class AddressMapReverseGeoCodeLogListener implements OnGetGeoCoderResultListener{
    final AddressMapActivity activity;

    public AddressMapReverseGeoCodeLogListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Only a null result or a missing detail stops early. The result's error code is not
        // checked.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null) {
            return;
        }
        Logger.i(ConverUtil.objectToJson(reverseGeoCodeResult.getAddressDetail()));
        // The activity's address and its addressInfo are dereferenced without checks, so both must
        // exist before this listener receives a result.
        AddressMapActivity.getAddress(activity).addressInfo.city = reverseGeoCodeResult.getAddressDetail().city;
        AddressMapActivity.getAddress(activity).addressInfo.province = reverseGeoCodeResult.getAddressDetail().province;
        AddressMapActivity.getAddress(activity).addressInfo.district = reverseGeoCodeResult.getAddressDetail().district;
    }
}
