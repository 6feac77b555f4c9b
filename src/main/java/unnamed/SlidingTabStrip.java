/*
 * Draws the decorations of a tab row whose tabs are its children: an indicator under the selected
 * tab, a bottom border line, and dividers between neighbouring tabs. onViewPagerPageChanged
 * records the position and offset, and onDraw slides and recolors the indicator toward the next
 * tab by that offset. Colors come from a custom TabColorizer when one is set, otherwise from the
 * built-in default, and each setter calls invalidate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.view.SlidingTabLayout;

/**
 * 自定义的LinearLayout，通过该Layout绘制SlidingTabLayout最终的显示
 */
public class SlidingTabStrip extends LinearLayout {
    /**
     * 所选中Item的position (0为第一个)
     */
    private int selectedPosition;
    /**
     * 所选Item向下一个Item的偏移比例
     */
    private float selectionOffset;

    /**
     * 自定义的SlidingTabLayout颜色管理器
     */
    private SlidingTabLayout.TabColorizer customTabColorizer;
    /**
     * 默认的指示下划线及分割线颜色管理器
     */
    private final SimpleTabColorizer defaultTabColorizer;


    /**
     * 底部下划线的默认颜色
     */
    private final int defaultBottomBorderColor;
    /**
     * The bottom line is 1 px thick at any density and is drawn with the transparent color
     * resource.
     */
    private final Paint bottomBorderPaint;
    private final int bottomBorderThickness;

    /**
     * 选中Item底部指示下划线的厚度（px），注意这个和bottomBorderPaint的不一样
     */
    private final Paint selectedIndicatorPaint;
    /**
     * Set to 2 dp converted to pixels at construction.
     */
    private final int selectedIndicatorThickness;


    /**
     * tab头部item之间的分割线高度占布局高度的比例（0~1）
     */
    private final float dividerHeight;
    /**
     * item之间的分割线画笔
     */
    private final Paint dividerPaint;


    /**
     * 使用给定的alpha值创建半透明的颜色
     *
     * @param color 原始颜色
     * @param alpha alpha比值，从0~255
     * @return 混合颜色值
     */
    private static int withAlpha(int color, byte alpha) {
        // Only alpha is replaced; for example, alpha 38 makes an opaque color about 15% opaque
        // while keeping its red, green and blue.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 颜色混合算法，仅仅两色中间混合
     *
     * @param color1 颜色值1
     * @param color2 颜色值2
     * @param factor 颜色值1所占比值
     * @return 混合后颜色值
     */
    private static int blendColors(int color1, int color2, float factor) {
        // Each channel is color1 * factor + color2 * (1 - factor), truncated; red values 255 and 0
        // at factor 0.25 give 63.
        float inverseFactor = 1.0f - factor;
        return Color.rgb((int) ((((float) Color.red(color1)) * factor) + (((float) Color.red(color2)) * inverseFactor)),
                (int) ((((float) Color.green(color1)) * factor) + (((float) Color.green(color2)) * inverseFactor)),
                (int) ((inverseFactor * ((float) Color.blue(color2))) + (((float) Color.blue(color1)) * factor)));
    }

    /**
     * Default colorizer holding indicator and divider color arrays. Positions wrap by modulo, so a
     * single color serves every tab, while an empty array makes the modulo throw.
     */
    static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        private SimpleTabColorizer() {
        }

        @Override
        public final int getIndicatorColor(int position) {
            return this.indicatorColors[position % this.indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return this.dividerColors[position % this.dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            this.indicatorColors = colors;
        }

        void setDividerColorsValues(int... colors) {
            this.dividerColors = colors;
        }
    }

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Cleared so onDraw runs, since a LinearLayout skips its own drawing by default.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        // The theme foreground color is the base for the default border color (alpha 38) and
        // divider color (alpha 32); the indicator defaults to the orange color resource.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int themeForegroundColor = outValue.data;
        this.defaultBottomBorderColor = withAlpha(themeForegroundColor, (byte) 38);
        this.defaultTabColorizer = new SimpleTabColorizer();
        this.defaultTabColorizer.setIndicatorColors(context.getResources().getColor(R.color.orange));
        this.defaultTabColorizer.setDividerColorsValues(withAlpha(themeForegroundColor, (byte) 32));
        this.bottomBorderThickness = (int) (1);
        this.bottomBorderPaint = new Paint();
        this.bottomBorderPaint.setColor(context.getResources().getColor(R.color.transparent));
        this.selectedIndicatorThickness = (int) (2.0f * density);
        this.selectedIndicatorPaint = new Paint();
        this.dividerHeight = (float) (0.5);
        this.dividerPaint = new Paint();
        this.dividerPaint.setStrokeWidth((int) (1f * density));
    }

    /**
     * A custom colorizer wins in onDraw until setSelectedIndicatorColors or setDividerColors
     * clears it.
     */
    public void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        this.customTabColorizer = null;
        this.defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    public void setDividerColors(int... colors) {
        this.customTabColorizer = null;
        this.defaultTabColorizer.setDividerColorsValues(colors);
        invalidate();
    }

    public void onViewPagerPageChanged(int position, float positionOffset) {
        this.selectedPosition = position;
        this.selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        SlidingTabLayout.TabColorizer tabColorizer;
        View view;
        int start;
        int end;
        int color;
        int nextColor;
        View nextTitle;
        int height = getHeight();
        int tabCount = getChildCount();
        // dividerHeight is clamped to 0..1 before scaling; for example, 0.5 of a 48 px strip gives
        // 24 px dividers starting at y 12.
        int dividerHeightPx = (int) (Math.min(Math.max(0.0f, this.dividerHeight), 1.0f) * ((float) height));
        if (this.customTabColorizer != null) {
            tabColorizer = this.customTabColorizer;
        } else {
            tabColorizer = this.defaultTabColorizer;
        }
        if (tabCount > 0) {
            // selectedPosition is not range-checked, so while there are tabs it must name an
            // existing child.
            view = getChildAt(this.selectedPosition);
            start = view.getLeft();
            end = view.getRight();
            color = tabColorizer.getIndicatorColor(this.selectedPosition);
            // Example: the selected tab spans 0..100 and the next spans 100..200; at offset 0.25
            // the indicator runs from 25 to 125 and its color is weighted 0.25 toward the next
            // tab's color.
            if (this.selectionOffset > 0.0f && this.selectedPosition < getChildCount() - 1) {
                nextColor = tabColorizer.getIndicatorColor(this.selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, this.selectionOffset);
                }
                nextTitle = getChildAt(this.selectedPosition + 1);
                start = (int) ((((float) start) * (1.0f - this.selectionOffset)) + (this.selectionOffset * ((float) nextTitle.getLeft())));
                end = (int) ((((float) end) * (1.0f - this.selectionOffset)) + (this.selectionOffset * ((float) nextTitle.getRight())));
            }
            this.selectedIndicatorPaint.setColor(color);
            canvas.drawRect((float) start, (float) (height - this.selectedIndicatorThickness), (float) end, (float) height, this.selectedIndicatorPaint);
        }
        canvas.drawRect(0.0f, (float) (height - this.bottomBorderThickness), (float) getWidth(), (float) height, this.bottomBorderPaint);
        int dividerTop = (height - dividerHeightPx) / 2;
        // Draws one divider at the right edge of every tab except the last.
        for (int i2 = 0; i2 < tabCount - 1; i2++) {
            view = getChildAt(i2);
            this.dividerPaint.setColor(tabColorizer.getDividerColor(i2));
            canvas.drawLine((float) view.getRight(), (float) dividerTop, (float) view.getRight(), (float) (dividerTop + dividerHeightPx), this.dividerPaint);
        }
    }
}
