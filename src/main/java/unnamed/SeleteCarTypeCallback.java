/*
 * Loads car types with prices into the car selection list and restores an earlier choice. The
 * parsed "price" array replaces the adapter's entries. When the activity holds a stored car type,
 * the entry with the same id is marked selected, its matching body flags are copied over, and the
 * summary is refreshed from that entry. The list is then redrawn and the loading indicator hidden,
 * while a failure only hides the indicator.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeleteCarTypeCallback implements ApiCallBack {
    private final SeleteCarActivity activity;

    public SeleteCarTypeCallback(SeleteCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject js, String url) throws JSONException {
        // A missing "price" key throws JSONException before the list is redrawn or the loading
        // indicator is hidden.
        SeleteCarActivity.getAdapter(activity).entities = (List) ConverUtil.jsonToBeanList(js.getString("price"), CarTypeBean.class);

        if (SeleteCarActivity.getCarType(activity) != null) {
            // Logs the stored car type as JSON before it is matched against the fresh list.
            Logger.i(SeleteCarActivity.getCarType(activity).toJosn());
            // Restore the previously selected car type and its body selections
            for (int i = 0; i < SeleteCarActivity.getAdapter(activity).entities.size(); i++) {
                if (SeleteCarActivity.getCarType(activity).id.equals(SeleteCarActivity.getAdapter(activity).entities.get(i).id)) {
                    SeleteCarActivity.getAdapter(activity).entities.get(i).isSelete = true;

                    // With several stored bodies, each is checked against every body of the fresh
                    // entry. Flags are only raised, never lowered.
                    if (SeleteCarActivity.getCarType(activity).carBodyList.size() > 1) {
                        // Every fresh body is checked, so the stored bodies may appear in any
                        // order and the fresh entry may hold any number of bodies.
                        for (int j = 0; j < SeleteCarActivity.getCarType(activity).carBodyList.size(); j++) {
                            for (int k = 0; k < SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.size(); k++) {
                                if (SeleteCarActivity.getCarType(activity).carBodyList.get(j).id.equals(SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.get(k).id)) {
                                    if (SeleteCarActivity.getCarType(activity).carBodyList.get(j).isSelete) {
                                        SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.get(k).isSelete = SeleteCarActivity.getCarType(activity).carBodyList.get(j).isSelete;
                                    }
                                }
                            }
                        }
                    } else {
                        // With one stored body, only the first bodies are compared. Both the
                        // stored list and the fresh entry's list must hold at least one body.
                        if (SeleteCarActivity.getCarType(activity).carBodyList.get(0).id.equals(SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.get(0).id)) {
                            if (SeleteCarActivity.getCarType(activity).carBodyList.get(0).isSelete) {
                                SeleteCarActivity.getAdapter(activity).entities.get(i).carBodyList.get(0).isSelete = SeleteCarActivity.getCarType(activity).carBodyList.get(0).isSelete;
                            }
                        }
                    }
                    // The summary follows the matched entry, even when none of its body flags were
                    // restored.
                    SeleteCarActivity.refreshSummary(activity, SeleteCarActivity.getAdapter(activity).entities.get(i));
                }
            }

        }

        // The redraw runs even when no stored car type exists, so a first visit shows the plain
        // list.
        SeleteCarActivity.getAdapter(activity).notifyDataSetChanged();

        activity.hideLoading();
    }

    @Override
    public void onFail(int errorCode, String msg, JSONObject js) throws Exception {
        // Failure keeps the old entries and shows no message.
        activity.hideLoading();
    }
}
