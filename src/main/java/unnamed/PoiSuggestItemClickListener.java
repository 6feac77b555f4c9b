/*
 * Selects a tapped entry from the common-address suggestions on the add-accept-site screen. It
 * closes the keyboard and passes the POI to the activity, in the same way as the search-result
 * listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.ui.activity.AddAcceptSiteActivity;
import com.sydanor.yundaona.customer.client.utils.Unit;

public class PoiSuggestItemClickListener implements AdapterView.OnItemClickListener {
    final AddAcceptSiteActivity activity;

    public PoiSuggestItemClickListener(AddAcceptSiteActivity _activity){
        activity = _activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The skip-search flag is set before the keyboard closes and the POI is selected.
        AddAcceptSiteActivity.setSkipSearch(activity,true);
        Unit.hideSoftInput(activity.mContext, AddAcceptSiteActivity.getKeywordEdit(activity));
        // The position indexes the common-address adapter, so this listener must be attached to
        // the list that adapter backs.
        PoiInfo poiInfo = AddAcceptSiteActivity.getCommonAddressAdapter(activity).entities.get(position);
        AddAcceptSiteActivity.selectPoi(activity,poiInfo);
    }
}
