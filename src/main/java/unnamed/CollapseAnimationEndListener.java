/*
 * Completes a group-collapse animation in an AnimatedExpandableListView. When the animation ends,
 * it stops the adapter's animation state for the group, collapses the group in the list, refreshes
 * the adapter, and resets both the group's recorded animation height and the view's tag. The start
 * and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

import com.sydanor.yundaona.customer.client.view.AnimatedExpandableListView;

public class CollapseAnimationEndListener implements Animation.AnimationListener {

    final AnimatedExpandableListView.AnimatedExpandableListAdapter adapter;
    /**
     * 组索引位置
     */
    final int groupPosition;
    /**
     * 扩展Listview
     */
    final ExpandableListView listView;
    /**
     * 扩展Listview状态数据
     */
    final AnimatedExpandableListView.GroupInfo expandState;
    /**
     * 当前点击的parent
     */
    final AnimatedExpandableListView.AnimationView groupView;

    public CollapseAnimationEndListener(AnimatedExpandableListView.AnimatedExpandableListAdapter adapter,
                                        int groupPosition,
                                        ExpandableListView listView,
                                        AnimatedExpandableListView.GroupInfo expandState,
                                        AnimatedExpandableListView.AnimationView groupView) {
        super();
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.listView = listView;
        this.expandState = expandState;
        this.groupView = groupView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Stopping the animation and collapsing the group both happen before notifyDataSetChanged,
        // so the refresh sees the group in its final collapsed state.
        AnimatedExpandableListView.AnimatedExpandableListAdapter.stopAnimation(adapter, groupPosition);
        listView.collapseGroup(groupPosition);
        adapter.notifyDataSetChanged();
        // -1 clears the height recorded for this group's animation; groupView's tag then goes back
        // to 0.
        expandState.animationHeight = -1;
        groupView.setTag(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
