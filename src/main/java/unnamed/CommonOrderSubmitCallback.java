/*
 * Handles the server's answer to submitting a common order, using the activity's mode to decide
 * where the returned "goods" JSON goes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class CommonOrderSubmitCallback implements ApiCallBack {
  final CommonOrderActivity activity;

  public CommonOrderSubmitCallback(CommonOrderActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
    // Mode 1 opens the send-goods screen with the order. Any other mode hands the same JSON back
    // to the caller as an OK result. In both cases the page then finishes.
    if (CommonOrderActivity.getMode(activity)== 1) {
      Intent intent = new Intent(activity.mContext, SendGoodsActivity.class);
      // The "goods" value is passed on as a JSON string under "extra_common_order", not parsed
      // here; SendGoodsActivity reads it only in fixed-line mode, so "fix_line" goes with it.
      intent.putExtra("extra_common_order", jsonObject.getString("goods"));
      intent.putExtra("fix_line", 1);
      activity.startActivity(intent);
    }else {
      Intent intent=new Intent();
      intent.putExtra("extra_common_order",jsonObject.getString("goods"));
      activity.setResult(Activity.RESULT_OK, intent);
    }
    activity.finish();
    activity.hideProgressBar();
  }

  @Override
  public void onFail(int code, String msg, JSONObject jsonObject) throws Exception {
    ToastHelper.ShowToast(msg, activity.mContext);
    // A failure leaves the page open and shows the server message.
    activity.hideProgressBar();
  }
}
