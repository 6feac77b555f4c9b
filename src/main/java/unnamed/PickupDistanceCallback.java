/*
 * Handles the distance reply that MapReverseGeocodeListener requests when the goods are in status
 * 2 or 3. It formats the server's total, in metres, as kilometres into the pickup label's
 * placeholder, then renders that label and the current address as HTML. A failure only shows the
 * error text.
 */
package unnamed;

import android.text.Html;

import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.MapFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

/**
 * Fills the pickup-distance template set by MapReverseGeocodeListener and shows the current address
 * below it.
 */
class PickupDistanceCallback implements ApiCallBack {
    final MapReverseGeocodeListener parent;

    PickupDistanceCallback(MapReverseGeocodeListener mapReverseGeocodeListener) {
        parent = mapReverseGeocodeListener;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        Distance distance= (Distance) ConverUtil.jsonToBean(response.getString("distance"),Distance.class);
        // The total is divided by 1000 and printed with one decimal, so 2560 gives "2.6".
        // String.format puts it in place of the template's %s, and the result replaces the stored
        // label.
        MapFragment.setDistanceLabel(parent.fragment, String.format(MapFragment.getDistanceLabel(parent.fragment),"<font color='#fd9527'>"+ String.format("%.1f",distance.total/1000f)+"</font> 公里"));
        MapFragment.getInfoView(parent.fragment).setText(Html.fromHtml(MapFragment.getDistanceLabel(parent.fragment)));
        // The address text comes from MapReverseGeocodeListener, which stored it before requesting
        // this distance.
        MapFragment.getAddressView(parent.fragment).setText(Html.fromHtml("<font color='#666666'>当前位置：</font>"+ MapFragment.getAddressDescription(parent.fragment)));
    }

    @Override
    public void onFail(int errCode, String errMsg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(errMsg, parent.fragment.getActivity());
    }
}
