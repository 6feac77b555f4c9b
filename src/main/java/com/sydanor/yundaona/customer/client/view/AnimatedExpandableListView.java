/*
 * Animates the opening and closing of expandable-list groups. The list marks a group as animating
 * in its adapter and then expands or collapses it; the adapter, keeping per-group state in a
 * SparseArray, answers the list's child queries for that group with one AnimationView whose height
 * a HeightAnimation changes each frame. The listener attached when an animation starts receives
 * its end, and only the collapse listener is given the list and the group state. Animation needs
 * setAdapter to have received an AnimatedExpandableListAdapter; without one both methods expand or
 * collapse at once.
 */
package com.sydanor.yundaona.customer.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollapseAnimationEndListener;
import unnamed.ExpandAnimationEndListener;

/**
 * ExpandableListView that can open and close a group with a height animation. While a group
 * animates, its adapter reports a single child, an AnimationView that draws the real child rows
 * and grows or shrinks; when the animation ends the real rows come back.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Length of each height animation in milliseconds, passed to Animation.setDuration.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Set only when setAdapter receives an AnimatedExpandableListAdapter.
     */
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            // Gives the adapter a back reference, which it passes to the collapse animation's end
            // listener.
            this.adapter.listView = this;
        }
    }

    /**
     * A group whose header is off screen, or sits at the bottom edge, opens without animation.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (isGroupExpanded(groupPos)) return false;
        // The animation state is set before expandGroup so that, when the list re-queries the
        // adapter, the group already reports the single AnimationView child; a header at or below
        // the list's bottom edge has no room to show the animation and opens at once.
        if (adapter != null && isOnScreen(getFlatListPosition(getPackedPositionForGroup(groupPos)), true)) {
            adapter.startAnimation(groupPos, true);
        }
        // expandGroup runs in both cases; its return value tells whether the group was newly
        // expanded.
        return expandGroup(groupPos);
    }

    /**
     * A group whose first child is off screen closes without animation. The real collapse of an
     * animated group happens when its animation ends.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        if (!isGroupExpanded(groupPos)) return false;
        // Checks child 0 because the animation replaces the group's visible child rows; with no
        // adapter, or with that row off screen, the group collapses immediately.
        if (adapter == null || !isOnScreen(getFlatListPosition(getPackedPositionForChild(groupPos, 0)), false)) {
            return collapseGroup(groupPos);
        }
        // The group stays expanded for now, so true is returned; notifyDataSetChanged makes the
        // list re-query the adapter, which now reports the AnimationView.
        adapter.startAnimation(groupPos, false);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Converts a flat position into an index among the attached child views; with first visible
     * position 5 and 2 attached children, position 7 gives index 2 and is off screen. A header
     * must also end above the list's bottom edge.
     */
    private boolean isOnScreen(int flatPos, boolean header) {
        int index = flatPos - getFirstVisiblePosition();
        if (flatPos < 0 || index < 0 || index >= getChildCount()) return false;
        return !header || getChildAt(index).getBottom() < getHeight();
    }

    /**
     * Animation state of one group. animationHeight is the height the animation last reached, or
     * -1 when none has run.
     */
    public static class GroupInfo {
        /**
         * True from startAnimation until stopAnimation; while true the adapter serves the
         * AnimationView instead of the real rows.
         */
        boolean animating;
        boolean expanding;
        /**
         * Used by getChildView as the start height when a new animation replaces a running one, so
         * a reversal continues from the current height instead of jumping.
         */
        public int animationHeight = -1;
    }

    /**
     * Stand-in child of an animating group: draws the group's real child rows stacked and clipped
     * to its own, animated, height.
     */
    public static class AnimationView extends View {
        /**
         * The real child views, measured and laid out by setRows and only drawn here; they are not
         * added as children of this view.
         */
        private final List<View> rows = new ArrayList<>();
        private int rowsHeight;
        /**
         * Direction of the animation last started on this view, compared with the group's
         * direction to detect a reversal.
         */
        boolean expanding;

        public AnimationView(Context context) {
            super(context);
        }

        /**
         * Measures each row at the given width exactly and, unless the row asks for a fixed
         * positive height, with unbounded height; rowsHeight becomes their sum, the full height of
         * an expand. Rows are laid out at 0,0 because dispatchDraw places them by translating the
         * canvas.
         */
        void setRows(List<View> views, int width) {
            rows.clear();
            rows.addAll(views);
            rowsHeight = 0;
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (View row : rows) {
                ViewGroup.LayoutParams lp = row.getLayoutParams();
                row.measure(widthSpec, lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightSpec);
                row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                rowsHeight += row.getMeasuredHeight();
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Clipping to the current animated height hides rows that do not yet, or no longer,
            // fit; restoreToCount undoes the clip and every translation.
            int save = canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            for (View row : rows) {
                row.draw(canvas);
                // Shifts the canvas down by this row's height so the next row draws below it.
                canvas.translate(0, row.getHeight());
            }
            canvas.restoreToCount(save);
        }
    }

    /**
     * Sets the AnimationView's layout height each frame from from to to and records it in the
     * group's state.
     */
    private static class HeightAnimation extends Animation {
        private final View view;
        private final GroupInfo info;
        private final int from;
        private final int to;

        HeightAnimation(View view, GroupInfo info, int from, int to) {
            this.view = view;
            this.info = info;
            this.from = from;
            this.to = to;
            setDuration(ANIMATION_DURATION);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear in interpolatedTime: from 0 to 300 at 0.5 gives 150; the int cast truncates
            // toward zero.
            int height = from + (int) ((to - from) * interpolatedTime);
            info.animationHeight = height;
            view.getLayoutParams().height = height;
            // requestLayout makes the list measure the row again so the new height takes effect.
            view.requestLayout();
        }
    }

    /**
     * Base for adapters of this list: subclasses give their children through getRealChildView
     * and getRealChildrenCount instead of getChildView and getChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Keyed by group position and created on first lookup; entries remain after their
         * animation ends.
         */
        private final SparseArray<GroupInfo> groupInfo = new SparseArray<>();
        /**
         * Set by AnimatedExpandableListView.setAdapter; null if this adapter was never given to
         * such a list.
         */
        private AnimatedExpandableListView listView;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Clearing the flag makes the next queries return the real children and child type 0.
         */
        public static void stopAnimation(AnimatedExpandableListAdapter adapter, int groupPosition) {
            adapter.getGroupInfo(groupPosition).animating = false;
        }

        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfo.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfo.put(groupPosition, info);
            }
            return info;
        }

        void startAnimation(int groupPosition, boolean expanding) {
            GroupInfo info = getGroupInfo(groupPosition);
            // A fresh animation starts from the full open or closed height; when one is already
            // running, animationHeight is kept so getChildView resumes from where it is.
            if (!info.animating) info.animationHeight = -1;
            info.animating = true;
            info.expanding = expanding;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // While animating, the group shows exactly one child, the AnimationView.
            return getGroupInfo(groupPosition).animating ? 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public final int getChildTypeCount() {
            // Type 0 is a real child row and type 1 the AnimationView, so the list only recycles
            // an AnimationView into an AnimationView slot.
            return 2;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getGroupInfo(groupPosition).animating ? 1 : 0;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GroupInfo info = getGroupInfo(groupPosition);
            if (!info.animating) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            // A recycled AnimationView is reused; any other convertView is replaced by a new one.
            AnimationView view = convertView instanceof AnimationView ? (AnimationView) convertView : new AnimationView(parent.getContext());
            // Tag 1, set below, marks a view on which an animation was started; if it already runs
            // in the requested direction the view is returned untouched, so repeated layout passes
            // do not restart it.
            boolean running = Integer.valueOf(1).equals(view.getTag()) && view.expanding == info.expanding;
            if (running) return view;
            List<View> rows = new ArrayList<>();
            int count = getRealChildrenCount(groupPosition);
            for (int i = 0; i < count; i++) {
                // Real rows are built without a convertView each time an animation starts.
                rows.add(getRealChildView(groupPosition, i, i == count - 1, null, parent));
            }
            view.setRows(rows, parent.getWidth());
            int full = view.rowsHeight;
            // Start height: the last animated height when a running animation is replaced, else 0
            // for an expand or the full height for a collapse; collapsing a 300-pixel group
            // halfway through its expand starts near 150.
            int from = info.animationHeight != -1 ? info.animationHeight : (info.expanding ? 0 : full);
            int to = info.expanding ? full : 0;
            // AbsListView.LayoutParams because the view is a list row; HeightAnimation changes
            // this height in place.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, from));
            Animation old = view.getAnimation();
            // Detaching the old listener keeps the replaced animation from delivering an end
            // callback for this group.
            if (old != null) old.setAnimationListener(null);
            Animation animation = new HeightAnimation(view, info, from, to);
            // Expand and collapse end in different listeners; only the collapse one receives the
            // list and the group state.
            animation.setAnimationListener(info.expanding
                    ? new ExpandAnimationEndListener(this, groupPosition, view)
                    : new CollapseAnimationEndListener(this, groupPosition, listView, info, view));
            view.expanding = info.expanding;
            view.setTag(1);
            view.startAnimation(animation);
            return view;
        }
    }
}
