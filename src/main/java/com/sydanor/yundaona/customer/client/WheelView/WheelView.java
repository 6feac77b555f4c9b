/*
 * Draws a vertical picker from a WheelViewAdapter and drives its scrolling. A drag calls doScroll
 * directly. A fling or an animated move runs a Scroller, which scrollStep advances on the
 * main-thread handler. Both paths end in justify, which animates any leftover scrollingOffset back
 * to zero. doScroll is the only place a scroll changes currentItem and tells the changing
 * listeners, while startScrolling and finishScrolling mark each scroll for the scroll listeners.
 * onDraw paints the adapter's rows straight onto the canvas instead of adding them as child views.
 */
package com.sydanor.yundaona.customer.client.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.sydanor.yundaona.customer.client.WheelView.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the current item sits in the middle between two lines, with
 * visibleItems rows shown in all. It scrolls by drag and fling, then settles on the nearest item.
 * A cyclic wheel wraps around; otherwise it stops at the first and last items.
 */
public class WheelView extends View {
    private static final int SCROLL_DURATION = 400;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Cached row height in pixels; 0 means it has not been measured yet.
     */
    private int itemHeight;
    /** Pixels the rows are moved from their rest position; positive moves them down. */
    private int scrollingOffset;
    private boolean scrolling;
    /**
     * Scroller Y at the previous step; every scroll starts the Scroller at 0, so the difference is
     * the movement since then.
     */
    private int lastScrollY;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Used only as the parent argument in adapter calls; the rows are drawn directly onto the
     * canvas.
     */
    private final FrameLayout itemsParent;
    /**
     * One view per drawn row slot, handed back to the adapter as convertView on the next draw.
     */
    private final List<View> rowViews = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One animation frame: it passes the Scroller's movement since the last frame to doScroll (Y
     * 0, 30, 55 gives deltas 30 and 25) and reposts itself about every 16 ms; once the Scroller is
     * done it hands over to justify.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                if (!scroller.isFinished()) {
                    handler.postDelayed(this, 16);
                    return;
                }
            }
            justify();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsParent = new FrameLayout(context);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        linePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        // Zeroed so that the next getItemHeight measures a row from the new adapter.
        itemHeight = 0;
        rowViews.clear();
        // Clamps a selection that is now out of range, without telling listeners: item 7 with a
        // new 5-item adapter becomes 4, and an empty adapter gives 0.
        if (currentItem >= itemsCount()) currentItem = Math.max(0, itemsCount() - 1);
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index out of range is wrapped on a cyclic wheel and ignored on any other.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            // Wraps in both directions: with 10 items, -3 becomes 7 and 12 becomes 2.
            index = ((index % count) + count) % count;
        }
        // Already resting on that item, so nothing moves and no listener is told.
        if (index == currentItem && scrollingOffset == 0) return;
        if (animated) {
            int shift = index - currentItem;
            if (cyclic) {
                // On a cyclic wheel the shorter way round wins: going from 9 to 1 of 10, a shift
                // of -8 becomes +2.
                int other = shift > 0 ? shift - count : shift + count;
                if (Math.abs(other) < Math.abs(shift)) shift = other;
            }
            // Rows move up (negative) to reach later items, and subtracting scrollingOffset undoes
            // any partial drag. With h 40, shift 2 and offset 0 the distance is -80, which
            // doScroll turns into two item steps.
            startScroll(-shift * getItemHeight() - scrollingOffset, SCROLL_DURATION);
        } else {
            scrollingOffset = 0;
            changeItem(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int getItemHeight() {
        if (itemHeight == 0 && viewAdapter != null) {
            // Item 0 is measured unconstrained and the result cached; with no items the empty row
            // is measured instead.
            View view = itemsCount() > 0 ? viewAdapter.getItem(0, null, itemsParent) : viewAdapter.getEmptyItem(null, itemsParent);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
        }
        // The 40 dp fallback is not cached, so a later call measures again once the adapter can
        // supply a row.
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void startScrolling() {
        // The flag makes started and finished fire once per scroll, and finished fire only after
        // started.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
            scrolling = false;
        }
        invalidate();
    }

    private void startScroll(int distance, int duration) {
        // The queued step and the running animation are dropped first, so the new animation does
        // not run alongside the old one.
        handler.removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, duration);
        startScrolling();
        handler.post(scrollStep);
    }

    /**
     * Settles on the nearest item, or ends the scroll when already there.
     */
    private void justify() {
        // Example: an offset of 15 animates -15 over 200 ms; that animation comes back here with
        // offset 0 and finishes the scroll.
        if (scrollingOffset != 0) {
            startScroll(-scrollingOffset, SCROLL_DURATION / 2);
        } else {
            finishScrolling();
        }
    }

    /**
     * Moves the rows by delta pixels, changing the current item each time the rows pass half an
     * item.
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) return;
        int h = getItemHeight();
        scrollingOffset += delta;
        // Counts the whole items passed, rounded: with h 40, item 3 and offset 25, steps is 1, so
        // item 2 becomes current and the offset drops to -15, leaving the rows where they were on
        // screen.
        int steps = Math.round((float) scrollingOffset / h);
        if (steps != 0) {
            int target = currentItem - steps;
            if (cyclic) {
                target = ((target % count) + count) % count;
            } else {
                // A non-cyclic wheel stops at its ends, and steps is recomputed from the move
                // actually made, so the offset keeps only the part not applied.
                target = Math.max(0, Math.min(count - 1, target));
                steps = currentItem - target;
            }
            scrollingOffset -= steps * h;
            changeItem(target);
        }
        // Pulling past the first or last item is cancelled: at item 0 a drag down leaves offset
        // 25, which is reset to 0 so the wheel stays put.
        if (!cyclic && (currentItem == 0 && scrollingOffset > 0 || currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (100 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        // Asks for visibleItems rows, for example 5 × 40 = 200 px, within the parent's limit;
        // without a width limit the width is 100 dp.
        setMeasuredDimension(width, resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        if (count == 0) return;
        int h = getItemHeight();
        int width = getWidth();
        int centerTop = (getHeight() - h) / 2;
        // Draws one extra row above and below the visible ones so that rows sliding in during a
        // scroll appear: 5 visible rows give i from -3 to 3, which is seven slots.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int slot = i + half;
            while (rowViews.size() <= slot) rowViews.add(null);
            int index = currentItem + i;
            if (cyclic) index = ((index % count) + count) % count;
            View old = rowViews.get(slot);
            // Positions beyond the ends of a non-cyclic wheel get the adapter's empty row.
            View view = index >= 0 && index < count ? viewAdapter.getItem(index, old, itemsParent) : viewAdapter.getEmptyItem(old, itemsParent);
            rowViews.set(slot, view);
            if (view == null) continue;
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, h);
            int top = centerTop + i * h + scrollingOffset;
            // Each row sits i row heights from the centre slot, shifted by the scroll offset; the
            // centre row is opaque and the others are drawn at alpha 110 of 255.
            int save = canvas.saveLayerAlpha(0, top, width, top + h, i == 0 ? 255 : 110);
            canvas.translate(0, top);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when the wheel is disabled or empty, so they do not reach views
        // behind it.
        if (!isEnabled() || itemsCount() == 0) return true;
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Settles after a drag on release; during a fling the Scroller is still running, and
        // scrollStep calls justify itself when the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            if (scrolling || scrollingOffset != 0) justify();
        }
        return true;
    }

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any animation or fling, so the finger catches the wheel where it is.
            handler.removeCallbacks(scrollStep);
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous Y minus the current one, so it is negated: a finger moving
            // down gives a positive delta and moves the rows down.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            // The fling starts at Y 0 with the touch velocity, within wide bounds; scrollStep
            // turns the positions it produces into deltas.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
            startScrolling();
            handler.post(scrollStep);
            return true;
        }
    }
}
