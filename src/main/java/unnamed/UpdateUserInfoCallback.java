/*
 * After user info is updated successfully, starts the service that reloads the user info. A failed
 * update starts nothing.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UpdateUserInfoIntentService;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;

import org.json.JSONObject;

public class UpdateUserInfoCallback implements ApiCallBack {
    final UpdateUserInfoIntentService service;

    public UpdateUserInfoCallback(UpdateUserInfoIntentService _service){
        service = _service;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // The updating service is passed as the context for starting the refresh service.
        UserInfoRefreshIntentService.start(service);
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {

    }
}
