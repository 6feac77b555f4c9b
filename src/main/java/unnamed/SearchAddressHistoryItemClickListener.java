/*
 * Returns the tapped history entry to the calling screen. The entry at the clicked position is
 * serialized to JSON under extras_poin_info and set as an OK result, and then the activity
 * finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydanor.yundaona.customer.client.ui.activity.SearchAddressActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

public class SearchAddressHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAddressActivity activity;

    public SearchAddressHistoryItemClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes the history adapter's entities directly, so the list must show
        // exactly those entries in that order, with no header rows.
        intent.putExtra("extras_poin_info", ConverUtil.objectToJson(SearchAddressActivity.getHistoryAdapter(activity).entities.get(position)));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
