/*
 * Receives the reply to the phone-info upload. Neither a success nor a failure changes any state.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UploadPhoneInfoIntentServer;

import org.json.JSONObject;

public class UploadPhoneInfoCallback implements ApiCallBack {
    final UploadPhoneInfoIntentServer server;

    public UploadPhoneInfoCallback(UploadPhoneInfoIntentServer _server){
        server = _server;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {

    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {

    }
}
