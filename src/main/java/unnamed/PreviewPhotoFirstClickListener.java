/*
 * Forwards a click to a static helper of PreviewPhotoActivity along with the activity held since
 * construction. The clicked view is ignored, so one instance can serve several views.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.PreviewPhotoActivity;

/**
 * Click handler that passes this activity to PreviewPhotoActivity.accessClosePage.
 */
public class PreviewPhotoFirstClickListener implements View.OnClickListener {
    final PreviewPhotoActivity activity;

    public PreviewPhotoFirstClickListener(PreviewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewPhotoActivity.accessClosePage(activity);
    }
}
