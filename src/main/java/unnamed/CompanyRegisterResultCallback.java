/*
 * Completes company registration once the server answers. Success stores the returned token and
 * config, posts the config and login events, starts the user info refresh and phone info upload
 * services, and closes the register page. Failure shows the message and keeps the page open.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UploadPhoneInfoIntentServer;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.CompanyRegisterActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class CompanyRegisterResultCallback implements ApiCallBack {
  final CompanyRegisterImageUploadCallback parent;

  CompanyRegisterResultCallback(CompanyRegisterImageUploadCallback parent) {
    this.parent=parent;
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
    parent.activity.hideProgressBar();
    ToastHelper.ShowToast(msg, parent.activity.mContext);
    // Token and config are stored before the events are posted, so a subscriber that reads them
    // through AccountHelper sees the new values. getString throws if "token" or "config" is
    // absent, and then no event is posted.
    AccountHelper.saveToken(jsonObject.getString("token"));
    AccountHelper.saveConfigBean((ConfigBean) ConverUtil.jsonToBean(jsonObject.getString("config"), ConfigBean.class));
    EventBus.getDefault().post(new ConfigSuccessEvent());
    EventBus.getDefault().post(new LoginSuccessEvent());
    UserInfoRefreshIntentService.start(parent.activity.mContext);
    UploadPhoneInfoIntentServer.start(parent.activity.mContext);
    CompanyRegisterActivity.finishPageFor(parent.activity);
  }

  @Override
  public void onFail(int code, String msg, JSONObject jsonObject) throws Exception {
    ToastHelper.ShowToast(msg, parent.activity.mContext);
    parent.activity.hideProgressBar();
  }
}
