/*
 * When a map move finishes, records the new centre as the selected point and starts a reverse
 * geocode for it, using the stored option. The answer is routed to activity.geoCoderListener.
 * Start and in-progress map changes do nothing.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;

public class AddressMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener{
    private final AddressMapActivity activity;
    private final ReverseGeoCodeOption option;

    public AddressMapStatusChangeListener(AddressMapActivity activity, ReverseGeoCodeOption option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        AddressMapActivity.setSelectedLatLng(activity, mapStatus.target);
        // The same ReverseGeoCodeOption object is reused, and its location is overwritten on every
        // finished move.
        option.location(mapStatus.target);
        // The result listener is set again before each request, so any other listener set on this
        // geocoder in the meantime is replaced.
        AddressMapActivity.getMapGeoCoder(activity).setOnGetGeoCodeResultListener(activity.geoCoderListener);
        AddressMapActivity.getMapGeoCoder(activity).reverseGeoCode(option);
    }
}
