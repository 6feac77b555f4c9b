/*
 * Receives reverse-geocoding results for AddAddressActivity and copies the city, province and
 * district into the activity's AddressBean, after logging the address detail as JSON. Forward
 * geocoding results are ignored.
 */
package unnamed;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.orhanobut.logger.Logger;

/**
 * 逆地址解析监听器
 */
public class AddAddressGeoCodeListener implements OnGetGeoCoderResultListener{
    private final AddAddressActivity activity;

    public AddAddressGeoCodeListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code returns early, so the bean keeps whatever region it
        // already held.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        Logger.i(ConverUtil.objectToJson(reverseGeoCodeResult.getAddressDetail()));
        // This method never creates addressInfo, so it must already exist on the bean.
        // getAddressDetail() is read again for each of the three fields.
        AddAddressActivity.getAddressBean(activity).addressInfo.city = reverseGeoCodeResult.getAddressDetail().city;
        AddAddressActivity.getAddressBean(activity).addressInfo.province = reverseGeoCodeResult.getAddressDetail().province;
        AddAddressActivity.getAddressBean(activity).addressInfo.district = reverseGeoCodeResult.getAddressDetail().district;
    }
}
