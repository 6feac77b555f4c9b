/*
 * Wraps its children into rows: onMeasure and onLayout run the same line-breaking walk, the first
 * to size the layout and the second to place the children, so both must break rows before the same
 * child. Every child needs MarginLayoutParams, which the layout-params overrides ensure. Taps on a
 * child go through a FlowItemClickListener built from the layout and the child's index, and
 * getViewClickListener returns the callback set by setOnItemClickListener.
 */
package com.sydanor.yundaona.customer.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FlowItemClickListener;

/**
 * Lays its children out left to right, starting a new row when one does not fit. Child margins
 * are honoured.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Receives the index of the tapped child.
     */
    public interface ViewOnClickListener {
        void ViewOnclick(int position);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private ViewOnClickListener viewClickListener;

    public static ViewOnClickListener getViewClickListener(FlowLayout layout) {
        return layout.viewClickListener;
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies to the children present now, so call it after adding them.
     */
    public void setOnItemClickListener(ViewOnClickListener listener) {
        this.viewClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            // Each listener keeps the index the child had at this call, so removing or reordering
            // children afterwards leaves those indexes pointing at other children.
            getChildAt(i).setOnClickListener(new FlowItemClickListener(this, i));
            // the item takes the tap; its listener toggles the item's own views
            if (getChildAt(i) instanceof ViewGroup)
                for (int j = 0; j < ((ViewGroup) getChildAt(i)).getChildCount(); j++) ((ViewGroup) getChildAt(i)).getChildAt(j).setClickable(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Row width available inside the padding; with an unspecified width the limit is unbounded
        // and all children share one row.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children are measured against the whole parent spec with no width used so far, so
            // one child may take the full width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Breaks before a child that would overflow, never before the first child of a row, so
            // a child wider than the row gets a row of its own; with 300 available and children
            // 120 wide, the third reaches 360 and the rows hold 240 and 120.
            if (lineWidth > 0 && lineWidth + w > maxLine) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Width is the widest row plus padding; each row is as tall as its tallest child, and the
        // height is the sum of the rows plus padding.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is kept as given; otherwise resolveSize fits the used width to the spec,
        // capping it under AT_MOST.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(usedWidth, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of content in this view's own coordinates; the break rule below matches
        // onMeasure when the final width equals the measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, while x advances by the slot width
            // including margins.
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Measuring and layout cast every child's params to MarginLayoutParams, so each way of
        // creating params yields that type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of another type fail this check and are converted by
        // generateLayoutParams(LayoutParams), keeping width and height with zero margins.
        return p instanceof MarginLayoutParams;
    }
}
