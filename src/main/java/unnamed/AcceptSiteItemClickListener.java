/*
 * Moves a tapped site from the accept list into the grid, capped at 20 grid entries. It also
 * updates the activity's added-ids and removed-ids lists. All state lives in the activity and is
 * reached through its static getters.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.ui.activity.AcceptSetActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.orhanobut.logger.Logger;

public class AcceptSiteItemClickListener implements AdapterView.OnItemClickListener {
    final AcceptSetActivity activity;

    public AcceptSiteItemClickListener(AcceptSetActivity _activity){
        activity = _activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cap is checked before the move: with 19 entries the tap is allowed and the grid
        // reaches 20, and with 20 the tap shows the toast. A null grid list also shows the toast.
        if(AcceptSetActivity.getGridAdapter(activity).entities != null && AcceptSetActivity.getGridAdapter(activity).entities.size()<20){
            AddressBean addressBean = AcceptSetActivity.getAcceptListAdapter(activity).entities.get(position);
            boolean existedInAdd = false;
            // If the site's id is already in the added-ids list, that entry is removed once and
            // nothing else is recorded. Otherwise the id is appended to the removed-ids list.
            if(AcceptSetActivity.getAddedIds(activity).size()>0){
                for(int i=0;i<AcceptSetActivity.getAddedIds(activity).size();i++){
                    if(AcceptSetActivity.getAddedIds(activity).get(i).equals(addressBean._id)){
                        existedInAdd = true;
                        AcceptSetActivity.getAddedIds(activity).remove(i);
                        break;
                    }
                }
            }
            if(!existedInAdd){
                AcceptSetActivity.getRemovedIds(activity).add(addressBean._id);
            }
            // The bean was read at position before the list removal below. Swapping these steps
            // would move the wrong site or go past the end of the list.
            AcceptSetActivity.getGridAdapter(activity).entities.add(addressBean);
            AcceptSetActivity.getGridAdapter(activity).notifyItemInserted(AcceptSetActivity.getGridAdapter(activity).entities.size() - 1);
            AcceptSetActivity.getGridAdapter(activity).notifyItemChanged(AcceptSetActivity.getGridAdapter(activity).entities.size() - 1);
            AcceptSetActivity.getAcceptListAdapter(activity).entities.remove(position);
            AcceptSetActivity.getAcceptListAdapter(activity).notifyDataSetChanged();
            Logger.i(new Gson().toJson(AcceptSetActivity.getGridAdapter(activity).entities));
        }else {
            // Shows a fixed message about the 20-entry limit.
            ToastHelper.ShowToast("最多可添加20个交货点",activity.mContext);
        }
    }
}
