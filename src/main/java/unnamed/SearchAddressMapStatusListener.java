/*
 * Reacts when a map pan or zoom finishes. The new center becomes the selected point, and a reverse
 * geocode is started for it. The same option object, passed in at construction, is reused for
 * every request.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressMapActivity;

public class SearchAddressMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final SearchAddressMapActivity activity;
    final ReverseGeoCodeOption option;

    public SearchAddressMapStatusListener(SearchAddressMapActivity activity, ReverseGeoCodeOption option) {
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
        SearchAddressMapActivity.setSelectedLatLng(activity, mapStatus.target);
        // The shared option is changed in place on every finish, so each request carries only the
        // latest center.
        option.location(mapStatus.target);
        // The listener is set again before each request, so the result is delivered to
        // activity.geoCoderListener.
        activity.geoCoder.setOnGetGeoCodeResultListener(activity.geoCoderListener);
        activity.geoCoder.reverseGeoCode(option);
    }
}
