/*
 * Returns the tapped search result to the calling screen. The PoiInfo at the clicked position is
 * saved through AddresSearchHelper and serialized under extras_poin_info. It is set as an OK
 * result, and then the activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.sydanor.yundaona.customer.client.helper.AddresSearchHelper;
import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

public class SearchAddressPoiItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAddressActivity activity;

    public SearchAddressPoiItemClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        PoiInfo poiInfo = SearchAddressActivity.getSearchAdapter(activity).entities.get(position);
        AddresSearchHelper.save(poiInfo);
        // Uses the same extra key as the history click path, so the calling screen reads both
        // kinds of result the same way.
        intent.putExtra("extras_poin_info", ConverUtil.objectToJson(poiInfo));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
