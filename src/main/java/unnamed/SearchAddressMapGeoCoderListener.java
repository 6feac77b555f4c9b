/*
 * Continues the map search after a reverse geocode. The resolved address becomes the keyword of a
 * nearby POI search around the selected point. The progress layout is shown while results are
 * awaited. Forward geocode results are ignored.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressMapActivity;

public class SearchAddressMapGeoCoderListener implements OnGetGeoCoderResultListener {
    final SearchAddressMapActivity activity;

    public SearchAddressMapGeoCoderListener(SearchAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // With no selected point, no search is sent, yet the progress layout below is still made
        // visible.
        if (SearchAddressMapActivity.getSelectedLatLng(activity) != null) {
            // The search is centered on the selected point with radius 5 and at most 10 results
            // per page.
            activity.poiSearch.searchNearby(new PoiNearbySearchOption()
                    .radius(5)
                    .keyword(result.getAddress())
                    .location(SearchAddressMapActivity.getSelectedLatLng(activity))
                    .pageCapacity(10));
        }
        SearchAddressMapActivity.getProgressLayout(activity).setVisibility(View.VISIBLE);
    }
}
