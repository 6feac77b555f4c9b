/*
 * Handles the answer to a feedback submission. Both outcomes hide the progress bar and show the
 * server message, but only success finishes the screen, so a failure leaves it open for another
 * submit.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.FeedBackActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class FeedBackSubmitCallback implements ApiCallBack {
  final FeedBackActivity activity;

  public FeedBackSubmitCallback(FeedBackActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
    activity.hideProgressBar();
    ToastHelper.ShowToast(msg, activity.mContext);
    activity.finish();
  }

  @Override
  public void onFail(int code, String msg, JSONObject jsonObject) throws Exception {
    ToastHelper.ShowToast(msg, activity.mContext);
    activity.hideProgressBar();
  }
}
