/*
 * Handles the order-cancel request: a failure only hides the progress bar and shows the server
 * message, while success also announces the cancel and closes the screen with a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvent;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderCancelActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class OrderCancelApiCallback implements ApiCallBack {
    final OrderCancelActivity activity;

    public OrderCancelApiCallback(OrderCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        activity.hideProgressBar();

        ToastHelper.ShowToast(msg, activity.mContext);

        // The event carries the order id and is posted on the default bus before finish, so
        // subscribers elsewhere learn of the cancel.
        EventBus.getDefault().post(new OrderCancelEvent(OrderCancelActivity.getOrderId(activity)));

        Intent intent = new Intent();
        // RESULT_OK with an empty intent tells the caller only that the cancel succeeded.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
