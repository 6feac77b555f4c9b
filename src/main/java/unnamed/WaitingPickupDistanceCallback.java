/*
 * Fills in the distance to the pickup point once the distance request sent by
 * WaitingGeoCoderListener returns, and shows the stored address next to it.
 */
package unnamed;

import android.text.Html;

import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class WaitingPickupDistanceCallback implements ApiCallBack {
    final WaitingGeoCoderListener geoListener;

    WaitingPickupDistanceCallback(WaitingGeoCoderListener geoListener) {
        this.geoListener = geoListener;
    }

    @Override
    public void onSuccess(JSONObject jo, String msg) throws Exception {
        Distance d = (Distance) ConverUtil.jsonToBean(
                jo.getString("distance"), Distance.class);

        // The stored label is a format string with one %s. The total, taken as metres, becomes
        // kilometres to one decimal, so 12345 gives 12.3, and the filled-in text replaces the
        // stored label.
        WaitingActivity.setDistanceLabel(geoListener.activity,
                String.format(WaitingActivity.getDistanceLabel(geoListener.activity),
                        "<font color='#fd9527'>" + String.format("%.1f", Float.valueOf(d.total / 1000.0F)) + "</font> 公里"));
        WaitingActivity.getDistanceTextView(geoListener.activity).setText(Html.fromHtml(WaitingActivity.getDistanceLabel(geoListener.activity)));

        // The address stored by the geocoder listener is shown only now, so the current address
        // and the distance update together.
        WaitingActivity.getCurrentAddressView(geoListener.activity).setText(
                Html.fromHtml("<font color='#666666'>当前位置：</font>" + WaitingActivity.getAddressText(geoListener.activity))
        );
    }

    @Override
    public void onFail(int code, String msg, JSONObject jo) throws Exception {
        ToastHelper.ShowToast(msg, geoListener.activity.mContext);
    }
}
