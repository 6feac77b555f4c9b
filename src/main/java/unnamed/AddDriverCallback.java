/*
 * Handles the server reply to adding a driver by phone number on CommonDriverActivity. On success
 * the returned driver is parsed and put at the top of the adapter's working or closed list, and
 * the adapter is refreshed. On a type 0 failure it asks whether to invite the driver and passes
 * itself to DriverSmsInviteCallback, which reads phone and activity.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CommonDriverActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class AddDriverCallback implements ApiCallBack {

    /**
     * Both fields are package-private so that DriverSmsInviteCallback can reach the activity and
     * the phone number for the invite SMS.
     */
    final CommonDriverActivity activity;
    final String phone;

    public AddDriverCallback(CommonDriverActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(JSONObject resp, String msg) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
        DriverBean driver = (DriverBean) ConverUtil.jsonToBean(resp.getString("driver"), DriverBean.class);
        CommonDriverActivity.getDriverListView(activity).setVisibility(View.VISIBLE);
        // Status 1 goes to workingDriver and every other value goes to closedDriver; index 0 puts
        // the new driver first.
        if (driver.availableStatus == 1) {   //更新数据
            CommonDriverActivity.getDriverAdapter(activity).workingDriver.add(0, driver);
        } else {
            CommonDriverActivity.getDriverAdapter(activity).closedDriver.add(0, driver);
        }
        CommonDriverActivity.getDriverAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFail(int type, String msg, JSONObject resp) throws Exception {
        if (type == 0) {
            new MaterialDialog.Builder(activity.mContext).content("该司机尚未开通运到哪账号 是否提醒其开通？")
                    .positiveText("是").negativeText("否")
                    .callback(new DriverSmsInviteCallback(this))
                    .show();
        } else {
            ToastHelper.ShowToast(msg, activity.mContext);
        }
    }
}
