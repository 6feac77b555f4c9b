/*
 * Stores the coupons from a second coupon request and announces them with the same event type that
 * the other coupon callback uses.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.eventbus.CouponSuceessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.CouponPassIntentService;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class PassCouponCallback implements ApiCallBack {
    final CouponPassIntentService service;

    public PassCouponCallback(CouponPassIntentService _service){
        service = _service;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // The raw "coupons" JSON string goes to a separate store from the one used by the other
        // coupon callback.
        AccountHelper.savePassCoupon(body.getString("coupons"));
        // Subscribers cannot tell from the event which of the two coupon stores changed.
        EventBus.getDefault().post(new CouponSuceessEvent());
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {

    }
}
