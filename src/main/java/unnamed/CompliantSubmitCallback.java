/*
 * Handles the answer to a driver complaint. On success it shows a fixed confirmation toast, posts
 * an order cancel event carrying the activity's order id, returns an OK result with an empty
 * intent and finishes. On failure it shows the server message and the screen stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvent;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CompliantDriverActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class CompliantSubmitCallback  implements ApiCallBack{
  final CompliantDriverActivity activity;

  public CompliantSubmitCallback(CompliantDriverActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(JSONObject response, String msg) throws Exception {
    activity.hideProgressBar();
    ToastHelper.ShowToast("您的投诉已提交", activity.mContext);
    EventBus.getDefault().post(new OrderCancelEvent(CompliantDriverActivity.getOrderId(activity)));
    Intent intent = new Intent();
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  @Override
  public void onFail(int code, String msg, JSONObject response) throws Exception {
    activity.hideProgressBar();
    ToastHelper.ShowToast(msg, activity.mContext);
  }
}
