/*
 * Puts POI search results into AddressInfoActivity's search list. The old entities are cleared,
 * and the new list is passed through filterResults and set as the adapter data. The history list
 * is then hidden and the search list shown, a toast appears if nothing is left, and the loading
 * view is hidden. A detail result only hides the loading view.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.sydanor.yundaona.customer.client.ui.activity.AddressInfoActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

public class AddressInfoPoiSearchListener implements OnGetPoiSearchResultListener{
    private final AddressInfoActivity activity;

    public AddressInfoPoiSearchListener(AddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // The guards skip the clear when the adapter or its list is missing or already empty.
        // Clearing empties the old list object in place.
        if(AddressInfoActivity.getSearchAdapter(activity) != null
                && AddressInfoActivity.getSearchAdapter(activity).entities != null
                && AddressInfoActivity.getSearchAdapter(activity).entities.size() > 0) {
            AddressInfoActivity.getSearchAdapter(activity).entities.clear();
        }
        // filterResults receives the same list object that is assigned next, so anything it
        // removes in place is also missing from the adapter.
        AddressInfoActivity.filterResults(activity, poiResult.getAllPoi());
        AddressInfoActivity.getSearchAdapter(activity).entities = poiResult.getAllPoi();
        AddressInfoActivity.getHistoryListView(activity).setVisibility(View.GONE);
        AddressInfoActivity.getSearchListView(activity).setVisibility(View.VISIBLE);
        // The count is taken after the new list is assigned, so it reflects this search and not
        // the previous one.
        if(AddressInfoActivity.getSearchAdapter(activity).getCount() == 0) {
            ToastHelper.ShowToast("暂搜索不到你需要的地址", activity.mContext);
        }
        AddressInfoActivity.getSearchAdapter(activity).notifyDataSetChanged();
        AddressInfoActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        AddressInfoActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

}
