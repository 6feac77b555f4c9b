/*
 * Displays keyword search results on SearchAddressActivity. Invalid POIs are removed and the list
 * replaces the adapter's data. The result list is shown in place of the history list, and an
 * empty-result message is set when nothing remains. The search button becomes clickable again
 * before progress is hidden.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressActivity;

public class SearchAddressPoiSearchListener implements OnGetPoiSearchResultListener {
    final SearchAddressActivity activity;

    public SearchAddressPoiSearchListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        SearchAddressActivity.removeInvalidPoisFrom(activity, result.getAllPoi());
        SearchAddressActivity.getSearchAdapter(activity).entities = result.getAllPoi();
        SearchAddressActivity.getResultList(activity).setVisibility(View.VISIBLE);
        SearchAddressActivity.getHistoryList(activity).setVisibility(View.GONE);
        // getCount reflects the newly assigned entities, so the message is set whenever filtering
        // left no results.
        if (SearchAddressActivity.getSearchAdapter(activity).getCount() == 0) {
            SearchAddressActivity.getEmptyView(activity).setText("抱歉，没有找到相关地址");
        }
        SearchAddressActivity.getSearchAdapter(activity).notifyDataSetChanged();
        SearchAddressActivity.getSearchButton(activity).setClickable(true);
        activity.hideProgressBar();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Detail results bring no list update; they only end the progress display.
        activity.hideProgressBar();
    }
}
