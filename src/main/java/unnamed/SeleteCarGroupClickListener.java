package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;

/**
 * Group tap: a type with one body is selected outright. Any other type has its body list toggled
 * open or closed.
 */
public class SeleteCarGroupClickListener implements ExpandableListView.OnGroupClickListener {
    private final SeleteCarActivity activity;

    public SeleteCarGroupClickListener(SeleteCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The summary is refreshed before any flag changes. For one-body types it is refreshed
        // again once their flags are set.
        SeleteCarActivity.refreshSummary(activity, SeleteCarActivity.getCarTypeAdapter(activity).entities.get(groupPosition));
        // Clicking a different group clears every previous selection
        if (!SeleteCarActivity.getCarTypeAdapter(activity).entities.get(groupPosition).isSelete) {
            for (int i = 0; i < SeleteCarActivity.getCarTypeAdapter(activity).entities.size(); i++) {
                SeleteCarActivity.getCarTypeAdapter(activity).entities.get(i).isSelete = false;
                for (int j = 0; j < SeleteCarActivity.getCarTypeAdapter(activity).entities.get(i).carBodyList.size(); j++) {
                    SeleteCarActivity.getCarTypeAdapter(activity).entities.get(i).carBodyList.get(j).isSelete = false;
                }
            }
        }

        // A type with exactly one body needs no child choice. The group and that body are selected
        // together, and every other open group collapses.
        if (SeleteCarActivity.getCarTypeAdapter(activity).entities.get(groupPosition).carBodyList.size() == 1) {
            SeleteCarActivity.getCarTypeAdapter(activity).entities.get(groupPosition).isSelete = true;
            SeleteCarActivity.getCarTypeAdapter(activity).entities.get(groupPosition).carBodyList.get(0).isSelete = true;
            SeleteCarActivity.refreshSummary(activity, SeleteCarActivity.getCarTypeAdapter(activity).entities.get(groupPosition));
            for (int i = 0; i < SeleteCarActivity.getCarTypeAdapter(activity).getGroupCount(); i++) {
                if (i != groupPosition && SeleteCarActivity.getListView(activity).isGroupExpanded(i)) {
                    SeleteCarActivity.getListView(activity).collapseGroupWithAnimation(i);
                }
            }
            SeleteCarActivity.getCarTypeAdapter(activity).notifyDataSetChanged();
        } else {
            if (SeleteCarActivity.getListView(activity).isGroupExpanded(groupPosition)) {
                SeleteCarActivity.getListView(activity).collapseGroupWithAnimation(groupPosition);
            } else {
                SeleteCarActivity.getListView(activity).expandGroupWithAnimation(groupPosition);
            }
        }


        // Returning true consumes the click, so the list view does not expand or collapse on its
        // own as well as the animated change here.
        return true;
    }
}
