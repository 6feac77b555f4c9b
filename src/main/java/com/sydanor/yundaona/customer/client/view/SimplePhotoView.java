/*
 * Draws a Fresco image scaled about a point, and steps that scale toward a target between 1 and
 * SCALE_MAX. Every touch goes to a pinch detector and a double-tap detector, each built around
 * this view; other classes reach the private zoom fields through the public static accessors. An
 * AutoScaleRunnable does nothing unless targetScale, clamped, equals its own target, so
 * targetScale must be set before the runnable is posted. The runnable changes currentScale once
 * per frame and redraws, and onDraw applies it around the stored center. While autoScale is true
 * every touch is swallowed, and only the runnable's last step clears it.
 */
package com.sydanor.yundaona.customer.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.PhotoDoubleTapListener;
import unnamed.PhotoScaleListener;

/**
 * Fresco image view that zooms by pinch or double tap, between 1 and SCALE_MAX. The scale is
 * stepped toward its target one frame at a time by AutoScaleRunnable.
 */
public class SimplePhotoView extends SimpleDraweeView {
    public static final float SCALE_MID = 2.0f;
    public static final float SCALE_MAX = 4.0f;
    /**
     * Per-frame factor: going from 1 to 2 takes 11 steps, since 1.07^10 ≈ 1.97 and 1.07^11 ≈ 2.10,
     * and the last step snaps to exactly 2.
     */
    private static final float STEP = 1.07f;

    /**
     * Scale that onDraw applies; inside this class only AutoScaleRunnable changes it.
     */
    private float currentScale = 1.0f;
    /**
     * Latest requested scale; a running AutoScaleRunnable stops once this value, clamped, no
     * longer equals its own target.
     */
    private float targetScale = 1.0f;
    /**
     * Zoom center in view pixels; 0 on an axis means unset, and onDraw then uses the view's middle
     * on that axis.
     */
    private float scaleCenterX;
    private float scaleCenterY;
    /**
     * True while an automatic zoom runs; it blocks touch handling, and the runnable's last step
     * clears it.
     */
    private boolean autoScale;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * These static accessors hand the private zoom fields to other classes; the setters neither
     * clamp nor redraw.
     */
    public static float getCurrentScale(SimplePhotoView view) {
        return view.currentScale;
    }

    public static void setTargetScale(SimplePhotoView view, float scale) {
        view.targetScale = scale;
    }

    public static void setAutoScale(SimplePhotoView view, boolean autoScale) {
        view.autoScale = autoScale;
    }

    public static float getScaleCenterX(SimplePhotoView view) {
        return view.scaleCenterX;
    }

    public static void setScaleCenterX(SimplePhotoView view, float x) {
        view.scaleCenterX = x;
    }

    public static float getScaleCenterY(SimplePhotoView view) {
        return view.scaleCenterY;
    }

    public static void setScaleCenterY(SimplePhotoView view, float y) {
        view.scaleCenterY = y;
    }

    public SimplePhotoView(Context context) {
        super(context);
        init(context);
    }

    public SimplePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new PhotoScaleListener(this));
        gestureDetector = new GestureDetector(context, new PhotoDoubleTapListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an automatic zoom runs, touches are ignored.
        if (autoScale) return true;
        // Every event goes to both detectors and then to the superclass; returning true keeps the
        // rest of the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and then restoring around the scale keeps it from leaking into any drawing done
        // after this view.
        int save = canvas.save();
        // A center of exactly 0 counts as unset, e.g. a 400 px wide view with scaleCenterX 0 zooms
        // around x = 200.
        float cx = scaleCenterX == 0f ? getWidth() / 2f : scaleCenterX;
        float cy = scaleCenterY == 0f ? getHeight() / 2f : scaleCenterY;
        canvas.scale(currentScale, currentScale, cx, cy);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Moves the scale one step toward its target and posts itself again until it arrives. A
     * runnable whose target is no longer the view's target stops.
     */
    public class AutoScaleRunnable implements Runnable {
        private final float target;

        public AutoScaleRunnable(float target) {
            // Clamps the target to [1, SCALE_MAX]: a request of 6 becomes 4 and a request of 0.5
            // becomes 1.
            this.target = Math.max(1.0f, Math.min(SCALE_MAX, target));
        }

        @Override
        public void run() {
            // Compares with the view's current target, clamped the same way; a newer request for
            // another scale ends this chain and leaves autoScale untouched.
            if (Math.max(1.0f, Math.min(SCALE_MAX, targetScale)) != target) return;
            // Multiplies when zooming in and divides when zooming out, so each frame changes the
            // scale by the same ratio.
            float next = currentScale < target ? currentScale * STEP : currentScale / STEP;
            // Done once a step would reach or pass the target; if currentScale already equals the
            // target, the division branch ends on the first run.
            boolean done = currentScale < target ? next >= target : next <= target;
            // The last step snaps to the exact target instead of overshooting it.
            currentScale = done ? target : next;
            invalidate();
            if (done) {
                autoScale = false;
            } else {
                // Reposts every 16 ms, about one frame at 60 Hz.
                postDelayed(this, 16);
            }
        }
    }
}
