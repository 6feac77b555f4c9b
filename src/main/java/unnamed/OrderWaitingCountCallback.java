/*
 * Saves the unrated and unpaid order counts from a server reply, then posts a refresh event so
 * subscribers can redraw.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.eventbus.OrderWaitingCountRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.OrderWaitingCountRefreshIntentService;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class OrderWaitingCountCallback implements ApiCallBack {

    final OrderWaitingCountRefreshIntentService service;

    public OrderWaitingCountCallback(OrderWaitingCountRefreshIntentService _service){
        service = _service;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // Both counts are read before either is saved. If either key is missing, getInt throws,
        // and neither count is stored nor the event posted.
        int unRateCount = body.getInt("unRatedCount");
        int unPayCount = body.getInt("unPaidCount");
        CommonHelper.saveUnPaidCount(unPayCount);
        CommonHelper.saveUnRateCount(unRateCount);
        // The event is posted only after both counts are saved, so subscribers reading them see
        // the new values together.
        EventBus.getDefault().post(new OrderWaitingCountRefreshEvent());
    }

    /**
     * A failure leaves both stored counts unchanged.
     */
    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {

    }
}
