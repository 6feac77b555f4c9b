/*
 * Receives car types with prices for the send-goods screen. It stores the list parsed from the
 * "price" field on the activity and reruns the fixed-line car choice against it. A failure shows
 * the server message as a toast.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendGoodsPriceCallback implements ApiCallBack {
    private final SendGoodsActivity activity;

    public SendGoodsPriceCallback(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject js, String url) throws JSONException {
        // The stored list is replaced, not merged, so the choice below sees only this response's
        // car types.
        SendGoodsActivity.setCarTypes(activity, (List) ConverUtil.jsonToBeanList(js.getString("price"), CarTypeBean.class));

        // The choice runs after the list is stored, so it works with the new prices.
        SendGoodsActivity.callChooseFixedLineCar(activity);
    }

    @Override
    public void onFail(int errorCode, String msg, JSONObject js) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
    }
}
