/*
 * Loads the group list for the user info edit screen and preselects the group whose area name
 * matches the current user's. The parsed list is stored on the activity first and then scanned; on
 * failure nothing changes.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.GroupBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.List;

import org.json.JSONObject;

public class GroupListCallBack implements ApiCallBack {

    final UserInfoEditeActivity activity;

    public GroupListCallBack(UserInfoEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jo, String msg) throws Exception {
        UserInfoEditeActivity.setGroups(activity, (List) ConverUtil.jsonToBeanList(
                jo.getString("list"), GroupBean.class));
        if (UserInfoEditeActivity.getUser(activity) != null
                && UserInfoEditeActivity.getGroups(activity) != null
                && UserInfoEditeActivity.getGroups(activity).size() > 0) {
            // The loop does not stop at a match, so if several groups share the user's area name
            // the last one wins; with no match the previous selection is left as it was.
            for (int i = 0; i < UserInfoEditeActivity.getGroups(activity).size(); i++) {
                if (((GroupBean) UserInfoEditeActivity.getGroups(activity).get(i)).areaName
                        .equals(UserInfoEditeActivity.getUser(activity).areaName)) {
                    UserInfoEditeActivity.setSelectedAreaIndex(activity, i);
                    UserInfoEditeActivity.setSelectedGroup(activity, (GroupBean) UserInfoEditeActivity.getGroups(activity).get(i));
                }
            }
        }

    }

    @Override
    public void onFail(int code, String msg, JSONObject jo) throws Exception {

    }

}
