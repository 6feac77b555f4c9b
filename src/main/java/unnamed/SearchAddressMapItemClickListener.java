/*
 * Item-click handler for a list of place results. On a tap it takes the tapped PoiInfo from the
 * activity's map adapter and returns it as Gson JSON under "extras_poin_info" with RESULT_OK. Then
 * it closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressMapActivity;

public class SearchAddressMapItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchAddressMapActivity activity;

    public SearchAddressMapItemClickListener(SearchAddressMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiInfo entity = SearchAddressMapActivity.getMapAdapter(activity).entities.get(position);
        Intent intent = new Intent();
        // A null entry still gives RESULT_OK, but the intent carries no extra.
        if (entity != null) {
            intent.putExtra("extras_poin_info", new Gson().toJson(entity));
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
