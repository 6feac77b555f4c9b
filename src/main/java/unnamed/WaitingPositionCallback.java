/*
 * Handles the reply to a driver-position request. The "info" object is converted and stored on the
 * activity, and then the activity's latest order decides what is shown. Failures are ignored
 * silently.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class WaitingPositionCallback implements ApiCallBack {

    final WaitingActivity activity;

    public WaitingPositionCallback(WaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        WaitingActivity.setPositionGoods(activity, (GoodsBean) ConverUtil.jsonToBean(data.getString("info"), GoodsBean.class));
        // With no latest order, or no position _id, only a toast is shown and the driver location
        // is not updated.
        if (WaitingActivity.getLatestOrder(activity) == null || WaitingActivity.getLatestOrder(activity).positionInfo._id == null) {
            ToastHelper.ShowToast("暂时无法获知司机位置", activity.mContext);
        } else {
            // Any exception from reading the coordinates or showing them is printed and swallowed,
            // so onSuccess still returns normally.
            try {
                WaitingActivity.showDriverLocation(activity, WaitingActivity.getLatestOrder(activity).positionInfo.currentAddress.lat, WaitingActivity.getLatestOrder(activity).positionInfo.currentAddress.lng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(int type, String message, JSONObject errData) throws Exception {
    }
}
