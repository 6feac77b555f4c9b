/*
 * Completes a driver rating once the server accepts it: the screen switches to its rated state and
 * two events go out on the default EventBus, both carrying the goods id; failure only shows the
 * message and hides the progress bar.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.eventbus.GoodsCommentSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderRateSuccessEvent;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class OrderRateApiCallback implements ApiCallBack {
    final OrderDetailActivity activity;

    public OrderRateApiCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        activity.hideProgressBar();
        // The rating is read from the bar at response time and truncated by the int cast, e.g. 4.5
        // stars becomes 4 both here and in the comment event.
        OrderDetailActivity.showRatedStateFor(activity, (int) OrderDetailActivity.getRatingBar(activity).getRating());

        EventBus.getDefault().post(new GoodsCommentSuccessEvent(OrderDetailActivity.getGoodsBean(activity)._id, (int) OrderDetailActivity.getRatingBar(activity).getRating()));
        EventBus.getDefault().post(new OrderRateSuccessEvent(OrderDetailActivity.getGoodsBean(activity)._id));
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        ToastHelper.ShowToast(message, activity.mContext);
        activity.hideProgressBar();
    }
}
