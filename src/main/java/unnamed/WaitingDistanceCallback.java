/*
 * Shows the server's distance reply on the waiting screen, together with the current address. It
 * reaches the activity through the WaitingGeoCoderListener that created it. It fills the
 * activity's distance label template with a coloured kilometre value and renders both texts as
 * HTML. On failure it only shows the server message as a toast.
 */
package unnamed;

import android.text.Html;

import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class WaitingDistanceCallback implements ApiCallBack {

    final WaitingGeoCoderListener holder;

    WaitingDistanceCallback(WaitingGeoCoderListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        Distance distanceBean = (Distance) ConverUtil.jsonToBean(data.getString("distance"), Distance.class);

        // The stored label is used as the format pattern and is then replaced by the filled
        // result. Because total is divided by 1000 and shown as kilometres, a total of 12500
        // displays as "12.5".
        WaitingActivity.setDistanceLabel(holder.activity,
                String.format(
                        WaitingActivity.getDistanceLabel(holder.activity),
                        "<font color='#fd9527'>" + String.format("%.1f", distanceBean.total / 1000f) + "</font> 公里"));
        WaitingActivity.getDistanceTextView(holder.activity).setText(Html.fromHtml(WaitingActivity.getDistanceLabel(holder.activity)));
        WaitingActivity.getCurrentAddressView(holder.activity).setText(Html.fromHtml("<font color='#666666'>当前位置：</font>" + WaitingActivity.getAddressText(holder.activity)));
    }

    @Override
    public void onFail(int type, String message, JSONObject errData) throws Exception {
        ToastHelper.ShowToast(message, holder.activity.mContext);
    }
}
