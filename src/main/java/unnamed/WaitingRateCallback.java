/*
 * Finishes a driver rating on the waiting screen once the server accepts it. The progress bar is
 * hidden and the rating bar is shown locked at the submitted value. Two events carrying the goods
 * _id are then posted on the default EventBus. On failure the server message is toasted and the
 * progress bar is hidden, and the rating bar is not locked.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.eventbus.GoodsCommentSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderRateSuccessEvent;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class WaitingRateCallback implements ApiCallBack {

    final WaitingActivity activity;
    /**
     * The value the user submitted, kept so the bar can display it without the server echoing it
     * back.
     */
    final int rating;

    public WaitingRateCallback(WaitingActivity activity, int rating) {
        this.activity = activity;
        this.rating = rating;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        activity.hideProgressBar();
        WaitingActivity.showRatingLayout(activity);
        WaitingActivity.getRatingBar(activity).setRating(rating);
        WaitingActivity.getRatingBar(activity).setIsIndicator(true);
        EventBus.getDefault().post(new GoodsCommentSuccessEvent(WaitingActivity.getGoods(activity)._id, rating));
        EventBus.getDefault().post(new OrderRateSuccessEvent(WaitingActivity.getGoods(activity)._id));
    }

    @Override
    public void onFail(int type, String message, JSONObject errData) throws Exception {
        ToastHelper.ShowToast(message, activity.mContext);
        activity.hideProgressBar();
    }
}
