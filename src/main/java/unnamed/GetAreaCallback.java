/*
 * Loads the area list for the intent service. It parses it into area beans, stores them and posts
 * an event so subscribers reload.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.AreaBean;
import com.sydanor.yundaona.customer.client.eventbus.AreaSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.GetAreaIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class GetAreaCallback implements ApiCallBack {
    final GetAreaIntentService service;

    public GetAreaCallback(GetAreaIntentService _service){
        service = _service;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // If parsing throws, the area is not saved and the event is never posted.
        AccountHelper.SaveArea((List<AreaBean>) ConverUtil.jsonToBeanList(body.getString("list"), AreaBean.class));
        EventBus.getDefault().post(new AreaSuccessEvent());
    }

    /**
     * On failure nothing is stored and no event is sent, so subscribers keep the previously stored
     * areas.
     */
    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {

    }
}
