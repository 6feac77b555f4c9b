/*
 * Selects a tapped entry from the POI search results on the add-accept-site screen. It closes the
 * keyboard and passes the chosen POI to the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.utils.Unit;

public class PoiResultItemClickListener implements AdapterView.OnItemClickListener {
    final AddAcceptSiteActivity activity;

    public PoiResultItemClickListener(AddAcceptSiteActivity _activity){
        activity = _activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点选搜索返回item
        AddAcceptSiteActivity.setSkipSearch(activity,true);
        // The skip-search flag is set first, so any search the activity would start on this change
        // is skipped.
        Unit.hideSoftInput(activity.mContext, AddAcceptSiteActivity.getKeywordEdit(activity));
        // The position indexes the search-result adapter's list, not the common-address one.
        PoiInfo poiInfo = AddAcceptSiteActivity.getSearchAddressAdapter(activity).entities.get(position);
        AddAcceptSiteActivity.selectPoi(activity,poiInfo);
    }
}
