/*
 * Shows POI search results in AddressMapActivity. The adapter's old entities are cleared, and the
 * new list goes through removeInvalidPoi and becomes the adapter data. A toast appears when it is
 * empty, the list view replaces the map layout, and the progress bar is hidden. A detail result
 * only hides the progress bar.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

public class AddressMapPoiSearchListener implements OnGetPoiSearchResultListener{
    private final AddressMapActivity activity;

    public AddressMapPoiSearchListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // The guards skip the clear when there is no adapter, no list, or nothing in it. The clear
        // empties the old list object in place.
        if(AddressMapActivity.getAddressAdapter(activity) != null
                && AddressMapActivity.getAddressAdapter(activity).entities != null
                && AddressMapActivity.getAddressAdapter(activity).entities.size() > 0) {
            AddressMapActivity.getAddressAdapter(activity).entities.clear();
        }
        // removeInvalidPoi gets the same list object that becomes the adapter data, so any entries
        // it removes in place are not shown.
        AddressMapActivity.removeInvalidPoi(activity, poiResult.getAllPoi());
        AddressMapActivity.getAddressAdapter(activity).entities = poiResult.getAllPoi();
        if(AddressMapActivity.getAddressAdapter(activity).getCount() == 0) {
            ToastHelper.ShowToast("暂搜索不到你需要的地址", activity.mContext);
        }
        AddressMapActivity.getAddressAdapter(activity).notifyDataSetChanged();
        AddressMapActivity.getListView(activity).setVisibility(View.VISIBLE);
        AddressMapActivity.getMapLayout(activity).setVisibility(View.GONE);
        activity.hideProgressBar();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        activity.hideProgressBar();
    }

}
