/*
 * Handles taps on the list backed by AddressInfoActivity's common adapter. It turns on search
 * suppression, hides the keyboard from the keyword field, and passes the tapped PoiInfo to
 * chooseAddress.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.ui.activity.AddressInfoActivity;
import com.sydanor.yundaona.customer.client.utils.Unit;

public class AddressInfoItemClickListener implements AdapterView.OnItemClickListener{
    private final AddressInfoActivity activity;

    public AddressInfoItemClickListener(AddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressInfoActivity.setSuppressSearch(activity, true);
        Unit.hideSoftInput(activity.mContext, AddressInfoActivity.getKeywordView(activity));
        // position indexes entities directly with no header offset, so this list must have no
        // header views or the wrong entry is picked.
        PoiInfo poiInfo = AddressInfoActivity.getCommonAdapter(activity).entities.get(position);
        AddressInfoActivity.chooseAddress(activity, poiInfo);
    }

}
