/*
 * Keeps only the newly opened group expanded. Whenever a group expands, every other expanded group
 * collapses with an animation, so opening one group closes the one that was open before.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;

public class SeleteCarGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    private final SeleteCarActivity activity;

    public SeleteCarGroupExpandListener(SeleteCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The loop runs over the adapter's group count and skips the group that just expanded, so
        // that group is never collapsed by its own event.
        for (int i = 0; i < SeleteCarActivity.getAdapter(activity).getGroupCount(); i++) {
            if (i != groupPosition && SeleteCarActivity.getListView(activity).isGroupExpanded(i)) {
                SeleteCarActivity.getListView(activity).collapseGroupWithAnimation(i);
            }
        }
    }
}
