/*
 * API callback for cancelling a collect order. Its success and failure handlers have empty bodies,
 * so the reply is dropped and nothing is shown, stored or posted on either outcome.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.CancelCollcetOrderIntentService;

import org.json.JSONObject;

public class CancelCollectOrderCallBack implements ApiCallBack {

    final CancelCollcetOrderIntentService service;

    public CancelCollectOrderCallBack(CancelCollcetOrderIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(JSONObject json, String message) throws Exception {

    }

    @Override
    public void onFail(int code, String message, JSONObject json) throws Exception {

    }
}
