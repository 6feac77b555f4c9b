/*
 * Receives the map SDK's POI search results for the add-accept-site screen. It clears the old
 * list, lets the activity filter the new results, gives them to the adapter and redraws. When
 * nothing is left to show it displays a toast, and in every case it hides the loading layout.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

public class PoiSearchResultListener implements OnGetPoiSearchResultListener {
    final AddAcceptSiteActivity activity;

    public PoiSearchResultListener(AddAcceptSiteActivity _activity){
        activity = _activity;
    }
    @Override
    public void onGetPoiResult(PoiResult result) {
        // The three nested checks guard only the clear of the previous result list.
        if (AddAcceptSiteActivity.getSearchAddressAdapter(activity) != null)
            if (AddAcceptSiteActivity.getSearchAddressAdapter(activity).entities != null)
                if (AddAcceptSiteActivity.getSearchAddressAdapter(activity).entities.size() > 0)
                    AddAcceptSiteActivity.getSearchAddressAdapter(activity).entities.clear();
        // filterResults is given the same list object that the adapter takes next, so any change
        // it makes to that list shows up in the adapter.
        AddAcceptSiteActivity.filterResults(activity,result.getAllPoi());
        AddAcceptSiteActivity.getSearchAddressAdapter(activity).entities = result.getAllPoi();
        // The count is checked after filtering, so results that are all filtered out also show the
        // not-found toast.
        if (AddAcceptSiteActivity.getSearchAddressAdapter(activity).getCount() == 0)
            ToastHelper.ShowToast("暂搜索不到你需要的地址", activity.mContext);
        AddAcceptSiteActivity.getSearchAddressAdapter(activity).notifyDataSetChanged();
        // The loading layout is hidden after the redraw.
        AddAcceptSiteActivity.getLoadingLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Detail results only end the loading state; their content is not used.
        AddAcceptSiteActivity.getLoadingLayout(activity).setVisibility(View.GONE);
    }
}
