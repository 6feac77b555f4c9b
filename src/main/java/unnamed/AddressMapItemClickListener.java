/*
 * Handles taps in AddressMapActivity's POI list. It sets the locating flag, hides the keyboard
 * from the keyword field, and passes the tapped PoiInfo to selectPoi.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;
import com.sydanor.yundaona.customer.client.utils.Unit;

public class AddressMapItemClickListener implements AdapterView.OnItemClickListener {
    private final AddressMapActivity activity;

    public AddressMapItemClickListener(AddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressMapActivity.setLocating(activity, true);
        Unit.hideSoftInput(activity.mContext, AddressMapActivity.getKeywordEdit(activity));
        // position indexes the adapter's entities directly, so the list is expected to have no
        // header views.
        PoiInfo poiInfo = AddressMapActivity.getAddressAdapter(activity).entities.get(position);
        AddressMapActivity.selectPoi(activity, poiInfo);
    }
}
