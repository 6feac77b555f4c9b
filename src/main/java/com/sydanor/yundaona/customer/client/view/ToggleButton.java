/*
 * Holds an on/off flag and draws the switch from springValue, a 0..1 position that also picks the
 * track colour. toggle flips the flag and then either sets the spring's end value, so the spring
 * animates toward it, or jumps straight to the end. The spring listener and the click listener are
 * both built around this view. updateSpringValue is the public static path that clamps a new
 * value, stores it and redraws.
 */
package com.sydanor.yundaona.customer.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import unnamed.ToggleClickListener;
import unnamed.ToggleSpringListener;

/**
 * On/off switch drawn as a rounded track with a round knob. A click flips it; the knob slides on a
 * spring, whose value runs from 0 (off) to 1 (on).
 */
public class ToggleButton extends View {
    private static final int COLOR_OFF = Color.rgb(0xDD, 0xDD, 0xDD);
    private static final int COLOR_ON = Color.rgb(0xFD, 0x95, 0x27);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Spring spring;
    private boolean toggleOn;
    private boolean animate = true;
    private double springValue;

    public static boolean isAnimate(ToggleButton button) {
        return button.animate;
    }

    public static void updateSpringValue(ToggleButton button, double value) {
        // The spring may pass 0 or 1 on its way, and clamping keeps the knob inside the track.
        button.springValue = Math.max(0, Math.min(1, value));
        button.invalidate();
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new ToggleSpringListener(this));
        setOnClickListener(new ToggleClickListener(this));
    }

    public void toggle(boolean animate) {
        toggleOn = !toggleOn;
        double end = toggleOn ? 1 : 0;
        if (animate) {
            spring.setEndValue(end);
        } else {
            // Without animation the spring is placed at the end and the drawing is updated
            // directly, so no frames in between are shown.
            spring.setCurrentValue(end);
            updateSpringValue(this, end);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50 by 30 dp; resolveSize keeps an exact size from the parent and caps the
        // default at an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        float t = (float) springValue;
        // The colour switches at the midpoint of the slide, not at its end.
        paint.setColor(t > 0.5f ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob center runs from r to w - r: for a 100 by 40 px view, r is 20 and cx is 20 when
        // off, 80 when on and 50 halfway.
        float cx = r + (w - 2 * r) * t;
        // A radius of r - 2 leaves a 2 px rim of track around the knob.
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
