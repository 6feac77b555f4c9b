/*
 * Shows nearby POI results in the map screen's list. It hides the progress layout, empties the old
 * entries, installs the new POIs after removing invalid ones, and refreshes the adapter. Detail
 * results only hide the progress layout.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressMapActivity;

public class SearchAddressMapPoiSearchListener implements OnGetPoiSearchResultListener {
    final SearchAddressMapActivity activity;

    public SearchAddressMapPoiSearchListener(SearchAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        SearchAddressMapActivity.getProgressLayout(activity).setVisibility(View.GONE);
        // Clearing first means a result with no POI list leaves the list empty instead of showing
        // the previous search.
        if (SearchAddressMapActivity.getMapAdapter(activity).entities != null && SearchAddressMapActivity.getMapAdapter(activity).entities.size() > 0) {
            SearchAddressMapActivity.getMapAdapter(activity).entities.clear();
        }

        if (result.getAllPoi() != null) {
            // Filtering runs before the list is assigned, so the adapter receives the list as it
            // stands after removeInvalidPoisFrom.
            SearchAddressMapActivity.removeInvalidPoisFrom(activity, result.getAllPoi());
            SearchAddressMapActivity.getMapAdapter(activity).entities = result.getAllPoi();
        }
        SearchAddressMapActivity.getMapAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        SearchAddressMapActivity.getProgressLayout(activity).setVisibility(View.GONE);
    }
}
