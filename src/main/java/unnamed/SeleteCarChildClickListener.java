/*
 * Toggles a car body row inside the expandable car-type list and keeps the group's flag in step
 * with its bodies. Tapping a body in an unselected group first clears every group and body flag,
 * so a new selection never mixes with bodies of another group. The tapped body is then flipped,
 * and the group counts as selected while at least one of its bodies is.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;

public class SeleteCarChildClickListener implements ExpandableListView.OnChildClickListener {
    private final SeleteCarActivity activity;

    public SeleteCarChildClickListener(SeleteCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


        // Inside an already selected group, the other bodies keep their flags, so several bodies
        // of one group can be selected together.
        if (!SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).isSelete) {
            for (int i = 0; i < SeleteCarActivity.getAdapter(activity).entities.size(); i++) {
                SeleteCarActivity.getAdapter(activity).entities.get(i).isSelete = false;
                for (int j = 0; j < SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.size(); j++) {
                    SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.get(j).isSelete = false;
                }
            }
        }

        // Flipping means a second tap on a selected body deselects it. If that was its group's
        // last selected body, the group flag drops to false below.
        if (SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).carBodyList.get(childPosition).isSelete) {
            SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).carBodyList.get(childPosition).isSelete = false;
        } else {
            SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).carBodyList.get(childPosition).isSelete = true;
        }

        // The group stays selected while any of its bodies is selected
        boolean flag = false;
        for (int i = 0; i < SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).carBodyList.size(); i++) {
            if (SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).carBodyList.get(i).isSelete) {
                flag = true;
            }
        }
        SeleteCarActivity.getAdapter(activity).entities.get(groupPosition).isSelete = flag;

        SeleteCarActivity.getAdapter(activity).notifyDataSetChanged();
        // The summary is refreshed from the tapped group even when the toggle left it unselected.
        SeleteCarActivity.refreshSummary(activity, SeleteCarActivity.getAdapter(activity).entities.get(groupPosition));
        // Returning false leaves the click unconsumed, for the list's default handling.
        return false;
    }
}
