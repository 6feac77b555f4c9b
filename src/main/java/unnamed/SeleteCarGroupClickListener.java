/*
 * Handles taps on a car-type group header. A group with a single body is selected at once,
 * together with that body, and every other expanded group collapses. A group with several bodies
 * is only expanded or collapsed, so a body can be picked from it. Tapping a group that is not yet
 * selected first clears every flag in the list.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;

public class SeleteCarGroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final SeleteCarActivity activity;

    public SeleteCarGroupClickListener(SeleteCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // This first summary call sees the flags before they are cleared or set. The single-body
        // branch calls it again with the updated state.
        SeleteCarActivity.refreshSummary(activity, SeleteCarActivity.getAdapter(activity).entities.get(groupPosition));
        // Clicking a different group clears every previous selection
        if (!SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).isSelete) {
            for (int i = 0; i < SeleteCarActivity.getAdapter(activity).entities.size(); i++) {
                SeleteCarActivity.getAdapter(activity).entities.get(i).isSelete = false;
                for (int j = 0; j < SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.size(); j++) {
                    SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.get(j).isSelete = false;
                }
            }
        }

        // Example: a group with one body becomes selected on a single tap. A group with three
        // bodies stays unselected until the child handler flags one of them.
        if (SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).carBodyList.size() == 1) {
            SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).isSelete = true;
            SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).carBodyList.get(0).isSelete = true;
            SeleteCarActivity.refreshSummary(activity, SeleteCarActivity.getAdapter(activity).entities.get(groupPosition));
            // Collapsing the others here mirrors what the expand listener does when a group opens,
            // since this branch never expands anything itself.
            for (int i = 0; i < SeleteCarActivity.getAdapter(activity).getGroupCount(); i++) {
                if (i != groupPosition && SeleteCarActivity.getListView(activity).isGroupExpanded(i)) {
                    SeleteCarActivity.getListView(activity).collapseGroupWithAnimation(i);
                }
            }
            SeleteCarActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            if (SeleteCarActivity.getListView(activity).isGroupExpanded(groupPosition)) {
                SeleteCarActivity.getListView(activity).collapseGroupWithAnimation(groupPosition);
            } else {
                SeleteCarActivity.getListView(activity).expandGroupWithAnimation(groupPosition);
            }
        }


        // Returning true consumes the click, so the list's own expand toggle does not run and the
        // animated calls above are the only ones.
        return true;
    }
}
