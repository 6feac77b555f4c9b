/*
 * Shows the server's message as a toast for both outcomes of a request made from the company
 * register screen. No other state changes, so success and failure differ only in their text.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CompanyRegisterActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class CompanyRegisterToastCallback implements ApiCallBack {
  final CompanyRegisterActivity activity;

  public CompanyRegisterToastCallback(CompanyRegisterActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
    ToastHelper.ShowToast(msg, activity.mContext);
  }

  @Override
  public void onFail(int code, String msg, JSONObject jsonObject) throws Exception {
    ToastHelper.ShowToast(msg, activity.mContext);
  }
}
