/*
 * Stores the coupons from a server reply and notifies subscribers through the event bus. A failed
 * request changes nothing.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.eventbus.CouponSuceessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.CouponIntentService;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class CouponCallback implements ApiCallBack {
    final CouponIntentService service;

    public CouponCallback(CouponIntentService _service){
        service = _service;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // The "coupons" value is stored as a raw JSON string and is not parsed here.
        AccountHelper.saveCoupon(body.getString("coupons"));
        EventBus.getDefault().post(new CouponSuceessEvent());
    }

    /**
     * On failure nothing is stored and no event is posted, so subscribers keep their previous
     * data.
     */
    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {

    }
}
