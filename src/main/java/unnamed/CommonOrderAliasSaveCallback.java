/*
 * Handles the server's answer to an alias save. On success it applies the new text locally and
 * announces it; on failure it shows the server message. Both paths hide the progress bar that the
 * dialog listener showed.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.eventbus.CommonOrderAilasChangeEvent;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderDetailActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class CommonOrderAliasSaveCallback implements ApiCallBack {
  final CommonOrderAliasDialogListener parent;
  final String text;

  CommonOrderAliasSaveCallback(CommonOrderAliasDialogListener parent, String text) {
    this.parent=parent;
    this.text=text;
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
    parent.owner.activity.hideProgressBar();
    // The view, the goods bean and the posted event change only after the server accepts the text,
    // so a failed save leaves the old alias in all three places.
    CommonOrderDetailActivity.getTagText(parent.owner.activity).setText(text);
    CommonOrderDetailActivity.getGoods(parent.owner.activity).alias = text;
    EventBus.getDefault().post(new CommonOrderAilasChangeEvent(CommonOrderDetailActivity.getGoods(parent.owner.activity)._id, text));
  }

  @Override
  public void onFail(int code, String msg, JSONObject jsonObject) throws Exception {
    ToastHelper.ShowToast(msg, parent.owner.activity.mContext);
    parent.owner.activity.hideProgressBar();
  }
}
