/*
 * Handles the car-type price response for the car-type selection screen. The list parsed from the
 * response's "price" field replaces the adapter's entries. When the activity holds an earlier
 * chosen car type, the fresh entry with the same id is marked selected and receives that type's
 * selected body flags. The list is then redrawn and the loading indicator hidden. A failure only
 * hides the indicator, so the old entries stay in place.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.SelectCarTypeActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCarTypeCallback implements ApiCallBack {
    private final SelectCarTypeActivity activity;

    public SelectCarTypeCallback(SelectCarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject js, String url) throws JSONException {
        // This replaces the whole list. A missing "price" key makes getString throw JSONException,
        // which skips the redraw and the hideLoading call below.
        SelectCarTypeActivity.getCarTypeAdapter(activity).entities = (List) ConverUtil.jsonToBeanList(js.getString("price"), CarTypeBean.class);

        if (SelectCarTypeActivity.getSelectedCarType(activity) != null) {
            // Restore the previously selected car type and its body selections
            for (int i = 0; i < SelectCarTypeActivity.getCarTypeAdapter(activity).entities.size(); i++) {
                // Entries are matched by id, so only a fresh entry with the stored id gets marked.
                if (SelectCarTypeActivity.getSelectedCarType(activity).id.equals(SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(i).id)) {
                    SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(i).isSelete = true;

                    // With several stored bodies, each is compared only with the fresh entry's
                    // first two bodies, so that entry must have at least two. A third fresh body
                    // never gets its flag restored.
                    if (SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.size() > 1) {
                        for (int j = 0; j < SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.size(); j++) {
                            if (SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(j).id.equals(SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(i).carBodyList.get(0).id)) {
                                // Flags are copied only when true, so a stored false never clears
                                // a fresh flag.
                                if (SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(j).isSelete) {
                                    SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(i).carBodyList.get(0).isSelete = SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(j).isSelete;
                                }
                            }

                            if (SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(j).id.equals(SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(i).carBodyList.get(1).id)) {
                                if (SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(j).isSelete) {
                                    SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(i).carBodyList.get(1).isSelete = SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(j).isSelete;
                                }
                            }
                        }
                    } else {
                        // With one stored body, only the first bodies are compared. This branch
                        // reads get(0) on both lists, so neither may be empty.
                        if (SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(0).id.equals(SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(i).carBodyList.get(0).id)) {
                            if (SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(0).isSelete) {
                                SelectCarTypeActivity.getCarTypeAdapter(activity).entities.get(i).carBodyList.get(0).isSelete = SelectCarTypeActivity.getSelectedCarType(activity).carBodyList.get(0).isSelete;
                            }
                        }
                    }
                }
            }
        }

        // The redraw runs whether or not an earlier selection was restored, so the new list is
        // always shown after a successful parse.
        SelectCarTypeActivity.getCarTypeAdapter(activity).notifyDataSetChanged();

        activity.hideLoading();
    }

    @Override
    public void onFail(int errorCode, String msg, JSONObject js) throws Exception {
        // On failure the adapter keeps its previous entries.
        activity.hideLoading();
    }
}
