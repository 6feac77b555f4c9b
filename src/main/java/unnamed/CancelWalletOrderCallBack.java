/*
 * API callback for cancelling a wallet order. Both handlers have empty bodies, so the server reply
 * is dropped and nothing is shown, stored or posted whether the call succeeds or fails.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.CancelWalletOrderIntentService;

import org.json.JSONObject;

public class CancelWalletOrderCallBack implements ApiCallBack {

    final CancelWalletOrderIntentService service;

    public CancelWalletOrderCallBack(CancelWalletOrderIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(JSONObject json, String message) throws Exception {

    }

    @Override
    public void onFail(int code, String message, JSONObject json) throws Exception {

    }

}
