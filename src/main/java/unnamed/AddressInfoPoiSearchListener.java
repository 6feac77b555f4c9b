package unnamed;

import android.view.View;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.sydanor.yundaona.customer.client.ui.activity.AddressInfoActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

/**
 * Fills the search result list from a keyword POI search.
 */
public class AddressInfoPoiSearchListener implements OnGetPoiSearchResultListener{
    private final AddressInfoActivity activity;

    public AddressInfoPoiSearchListener(AddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Empties the old list before the new one replaces it.
        if(AddressInfoActivity.getResultAdapter(activity) != null
                && AddressInfoActivity.getResultAdapter(activity).entities != null
                && AddressInfoActivity.getResultAdapter(activity).entities.size() > 0) {
            AddressInfoActivity.getResultAdapter(activity).entities.clear();
        }
        // Invalid POIs are removed before the list reaches the adapter. The empty toast then also
        // fires when every hit was removed.
        AddressInfoActivity.removeInvalidPoi(activity, poiResult.getAllPoi());
        AddressInfoActivity.getResultAdapter(activity).entities = poiResult.getAllPoi();
        // The hint is hidden and the result list shown even when there are no results.
        AddressInfoActivity.getHintView(activity).setVisibility(View.GONE);
        AddressInfoActivity.getListArea(activity).setVisibility(View.VISIBLE);
        if(AddressInfoActivity.getResultAdapter(activity).getCount() == 0) {
            ToastHelper.ShowToast("暂搜索不到你需要的地址", activity.mContext);
        }
        AddressInfoActivity.getResultAdapter(activity).notifyDataSetChanged();
        // The progress view is hidden only after the adapter is notified.
        AddressInfoActivity.getProgressView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // A detail result only stops the progress view.
        AddressInfoActivity.getProgressView(activity).setVisibility(View.GONE);
    }

}
