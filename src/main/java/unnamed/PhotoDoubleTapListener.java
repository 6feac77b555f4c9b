/*
 * Cycles a SimplePhotoView's zoom on each double tap. It sets the next target scale, posts the
 * view's AutoScaleRunnable 16 ms later and marks the view as auto-scaling.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sydanor.yundaona.customer.client.view.SimplePhotoView;

/**
 * 内嵌图片双击缩放监听
 */
public class PhotoDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final SimplePhotoView view;

    public PhotoDoubleTapListener(SimplePhotoView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scale;
        // Exactly 1.0 goes to SCALE_MID, the range [SCALE_MID, SCALE_MAX) goes to SCALE_MAX,
        // SCALE_MAX or more goes back to 1.0, and anything else, such as a value between 1 and
        // SCALE_MID, goes to SCALE_MID.
        if (SimplePhotoView.getCurrentScale(view) == 1.0f) {
            scale = SimplePhotoView.SCALE_MID;
        } else if (SimplePhotoView.getCurrentScale(view) >= SimplePhotoView.SCALE_MID && SimplePhotoView.getCurrentScale(view) < SimplePhotoView.SCALE_MAX) {
            scale = SimplePhotoView.SCALE_MAX;
        } else if (SimplePhotoView.getCurrentScale(view) >= SimplePhotoView.SCALE_MAX) {
            scale = 1.0f;
        } else {
            scale = SimplePhotoView.SCALE_MID;
        }
        SimplePhotoView.setTargetScale(view, scale);
        view.postDelayed(view.new AutoScaleRunnable(scale), 16);
        SimplePhotoView.setAutoScale(view, true);
        return true;
    }
}
