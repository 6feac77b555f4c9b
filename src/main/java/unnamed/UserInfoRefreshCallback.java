/*
 * Reloads the signed-in user from a server reply. If the user's group differs from the stored one,
 * it clears the chosen accept site. It then saves the user, sets up push for it and posts a
 * refresh event.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.JPushIntentService;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class UserInfoRefreshCallback implements ApiCallBack {
    final UserInfoRefreshIntentService service;

    public UserInfoRefreshCallback(UserInfoRefreshIntentService _service){
        service = _service;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // The new user is parsed before the old one is read, so the comparison sees the stored
        // value from before this save.
        UserBean userBean = (UserBean) ConverUtil.jsonToBean(body.getString("client"), UserBean.class);
        UserBean oldUserBean = AccountHelper.getUser();
        // The group check needs both a stored and a new user; a null groupId on the stored user
        // counts as a change only when the new user has a group.
        if(oldUserBean != null && userBean != null){
            // Example: stored "a" and new "b" clears the site, stored null and new null keeps it,
            // and stored "a" and new null clears it.
            if(oldUserBean.groupId == null ? userBean.groupId != null : !oldUserBean.groupId.equals(userBean.groupId)){
                //如果所属渠道变了，取消选中的接货点
                AccountHelper.clearAcceptSite();
            }
        }
        // The user is saved even when parsing returns null. The group check only runs when both
        // users are non-null.
        AccountHelper.saveUser(userBean);
        // Push is set up with the user read back from storage, not the local parsed object, so it
        // sees exactly what was saved.
        JPushIntentService.startActionSetJpush(service, AccountHelper.getUser());
        EventBus.getDefault().post(new UserInfoRefreshEvent());
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {

    }
}
