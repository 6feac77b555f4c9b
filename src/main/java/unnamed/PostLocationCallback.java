/*
 * Handles the reply to a location post. It parses the returned group, stores it and posts an event
 * so subscribers can read the new group.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.GroupBean;
import com.sydanor.yundaona.customer.client.eventbus.PostLocationEventBus;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.PostLocationIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PostLocationCallback implements ApiCallBack {
    final PostLocationIntentService service;

    public PostLocationCallback(PostLocationIntentService _service){
        service = _service;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // The "list" key is parsed as a single GroupBean object, not as an array.
        GroupBean groupBean = (GroupBean) ConverUtil.jsonToBean(body.getString("list"), GroupBean.class);
        AccountHelper.saveGroupBean(groupBean);
        // The event is posted only after the group is saved, so subscribers reading the stored
        // group see the new one.
        EventBus.getDefault().post(new PostLocationEventBus());
    }

    /**
     * On failure the stored group stays as it was and no event is posted.
     */
    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {

    }
}
