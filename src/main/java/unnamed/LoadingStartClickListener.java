/*
 * Ends the intro pager when its start button is clicked: it records that the intro was shown,
 * opens the main screen and finishes the intro screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.ui.activity.LoadingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

public class LoadingStartClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    public LoadingStartClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonHelper.saveHasShowLoading(activity.mContext);
        Intent intent = new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity in the task
        // instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
