/*
 * Routes a click to a static helper on PreviewPhotoActivity with the activity held since
 * construction. The clicked view is never consulted, so any view can share one instance.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.PreviewPhotoActivity;

/**
 * Click handler that passes this activity to PreviewPhotoActivity.accessSavePhoto.
 */
public class PreviewPhotoSecondClickListener implements View.OnClickListener {
    final PreviewPhotoActivity activity;

    public PreviewPhotoSecondClickListener(PreviewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewPhotoActivity.accessSavePhoto(activity);
    }
}
