/*
 * Callback of the service-centre question request. On success it parses the reply's "list" field
 * as ServiceCenterQuestionBean items, replaces the activity adapter's entities with them and
 * redraws the list; failures are ignored.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.ServiceCenterQuestionBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.ServiceCenterActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.List;

import org.json.JSONObject;

public class ServiceQuestionCallback implements ApiCallBack {
    private final ServiceCenterActivity activity;

    public ServiceQuestionCallback(ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject js, String url) throws Exception {
        // If "list" is missing, getString throws before the assignment, so the previous entries
        // stay.
        ServiceCenterActivity.getAdapter(activity).entities = (List) ConverUtil.jsonToBeanList(js.getString("list"), ServiceCenterQuestionBean.class);
        ServiceCenterActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFail(int errorCode, String msg, JSONObject js) throws Exception {
    }
}
