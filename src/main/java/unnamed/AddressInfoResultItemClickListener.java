/*
 * Handles taps on AddressInfoActivity's search-result list. It turns on search suppression, hides
 * the keyboard from the keyword field, and passes the tapped PoiInfo to chooseAddress, reading it
 * from the search adapter rather than the common one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.ui.activity.AddressInfoActivity;
import com.sydanor.yundaona.customer.client.utils.Unit;

public class AddressInfoResultItemClickListener implements AdapterView.OnItemClickListener{
    private final AddressInfoActivity activity;

    public AddressInfoResultItemClickListener(AddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressInfoActivity.setSuppressSearch(activity, true);
        Unit.hideSoftInput(activity.mContext, AddressInfoActivity.getKeywordView(activity));
        // position is used as the entity index as is, so this list is expected to have no header
        // views.
        PoiInfo poiInfo = AddressInfoActivity.getSearchAdapter(activity).entities.get(position);
        AddressInfoActivity.chooseAddress(activity, poiInfo);
    }

}
