/*
 * Returns the tapped car type to the calling activity. The entry is serialized with toJosn, put
 * under "extras_car", set as an OK result, and the screen finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydanor.yundaona.customer.client.ui.activity.SelectCarTypeActivity;

public class SelectCarTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectCarTypeActivity activity;

    public SelectCarTypeItemClickListener(SelectCarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The click position is used directly as the list index, so this list must have no header
        // views.
        intent.putExtra("extras_car", SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(position).toJosn());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
