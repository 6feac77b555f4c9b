/*
 * Fills the area list of RegisterOneActivity from the server reply. On success the config field is
 * parsed into RegisterBean entries that replace the adapter's data and refresh the list. On
 * failure loading is hidden and the message is shown.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.RegisterBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.RegisterOneActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class RegisterOneApiCallBack implements ApiCallBack {
    final RegisterOneActivity activity;

    public RegisterOneApiCallBack(RegisterOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String msg)
            throws Exception {
        activity.hideLoading();
        // The whole list is replaced rather than appended, and notifyDataSetChanged must follow
        // for the list view to redraw with the new entries.
        RegisterOneActivity.getAreaAdapter(activity).entities = ConverUtil.jsonToBeanList(jsonObject.getString("config"),
                RegisterBean.class);
        RegisterOneActivity.getAreaAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFail(int code, String message, JSONObject jsonObject)
            throws Exception {
        activity.hideLoading();
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
