/*
 * Stores the id of the first unpaid order from a server reply. An empty id is stored only when a
 * failure has code 0.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.GetFirstUnPayOrderIdIntentService;

import org.json.JSONObject;

public class FirstUnPayOrderIdCallback implements ApiCallBack {
    final GetFirstUnPayOrderIdIntentService service;

    public FirstUnPayOrderIdCallback(GetFirstUnPayOrderIdIntentService _service) {
        service = _service;
    }

    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // The value stored is whatever string the "goodsBillId" key holds.
        AccountHelper.saveFirstUnPayOrderId(body.getString("goodsBillId"));
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {
        // Only code 0 overwrites the stored id. Any other failure code keeps the previously stored
        // value.
        if (code == 0) {
            AccountHelper.saveFirstUnPayOrderId("");
        }
    }
}
