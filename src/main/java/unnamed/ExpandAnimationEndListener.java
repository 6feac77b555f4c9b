/*
 * Completes a group-expand animation in an AnimatedExpandableListView. On animation end it stops
 * the adapter's animation state for the group, refreshes the adapter and sets the view's tag back
 * to 0. Unlike the collapse path, it neither collapses the group nor resets a stored height.
 */
package unnamed;

import android.view.animation.Animation;

import com.sydanor.yundaona.customer.client.view.AnimatedExpandableListView;

public class ExpandAnimationEndListener implements Animation.AnimationListener {

    final AnimatedExpandableListView.AnimatedExpandableListAdapter adapter;
    /**
     * 组索引位置
     */
    final int groupPosition;
    /**
     * 执行动画的组视图
     */
    final AnimatedExpandableListView.AnimationView groupView;

    public ExpandAnimationEndListener(AnimatedExpandableListView.AnimatedExpandableListAdapter adapter, int groupPosition,
                                      AnimatedExpandableListView.AnimationView groupView) {
        super();
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.groupView = groupView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs before notifyDataSetChanged so the refresh sees the group with its animation
        // already stopped.
        AnimatedExpandableListView.AnimatedExpandableListAdapter.stopAnimation(adapter, groupPosition);
        adapter.notifyDataSetChanged();
        groupView.setTag(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
