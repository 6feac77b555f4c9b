/*
 * Turns pinch gestures into zoom for a SimplePhotoView. It multiplies the current scale by the
 * gesture's factor and, inside the allowed range, posts the view's AutoScaleRunnable 16 ms later.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.sydanor.yundaona.customer.client.view.SimplePhotoView;

/**
 * 内嵌图片放缩监听
 */
public class PhotoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final SimplePhotoView view;

    public PhotoScaleListener(SimplePhotoView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = SimplePhotoView.getCurrentScale(view) * detector.getScaleFactor();
        // Don't let the object get too small or too large.
        // 控制缩放最小最大范围
        if (scale > 1.0f && scale < SimplePhotoView.SCALE_MAX) {
            // A zero center coordinate is replaced by the view's midpoint, so a pinch with no
            // center set zooms about the middle.
            if (SimplePhotoView.getScaleCenterX(view) == 0f)
                SimplePhotoView.setScaleCenterX(view, view.getWidth() / 2);

            if (SimplePhotoView.getScaleCenterY(view) == 0f)
                SimplePhotoView.setScaleCenterY(view, view.getHeight() / 2);
            SimplePhotoView.setTargetScale(view, scale);
            //延迟16毫秒开始缩放
            view.postDelayed(view.new AutoScaleRunnable(scale), 16);
        } else if (scale > SimplePhotoView.SCALE_MAX) {
            // Above SCALE_MAX only the target is clamped and nothing is posted; results at or
            // below 1.0, or exactly SCALE_MAX, change nothing.
            scale = SimplePhotoView.SCALE_MAX;
            SimplePhotoView.setTargetScale(view, scale);
        }
        return true;
    }
}
