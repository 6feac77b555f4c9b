/*
 * Click listener bound to CommonDriverActivity that forwards the click to a static helper of the
 * activity; it ignores which view was clicked and keeps no state besides the activity.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CommonDriverActivity;

public class CommonDriverAddListener implements View.OnClickListener {

    final CommonDriverActivity activity;

    public CommonDriverAddListener(CommonDriverActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the add-driver dialog through showAddDriverDialog.
     */
    @Override
    public void onClick(View v) {
        CommonDriverActivity.showAddDriverDialog(activity);
    }
}
