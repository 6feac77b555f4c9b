/*
 * Stores the distance returned for the send-goods route and moves the flow on. It makes sure a
 * goods-info object exists, parses the "distance" field, redraws the distance view, and copies the
 * total into the goods info as its mileage. Unless the screen was opened with a "fix_line" extra,
 * it then requests car types for that total.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.bean.GoodsInfoBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

public class SendGoodsDistanceCallback implements ApiCallBack {
    private final SendGoodsActivity activity;

    public SendGoodsDistanceCallback(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject js, String url) throws Exception {

        // The object is created here so that the totalMile write below always has a target.
        if (SendGoodsActivity.getGoodsInfo(activity) == null) {
            SendGoodsActivity.setGoodsInfo(activity, new GoodsInfoBean());
        }

        SendGoodsActivity.setDistance(activity, (Distance) ConverUtil.jsonToBean(js.getString("distance"), Distance.class));
        SendGoodsActivity.callRefreshDistanceView(activity);

        // Example: a parsed total of 12.5 becomes totalMile 12.5, and the same total is passed to
        // the car-type request.
        SendGoodsActivity.getGoodsInfo(activity).totalMile = SendGoodsActivity.getDistance(activity).total;

        // Fixed lines have their own prices, so car types are only requested otherwise
        if (!activity.getIntent().hasExtra("fix_line")) {
            SendGoodsActivity.callRequestCarTypes(activity, SendGoodsActivity.getDistance(activity).total);
        }
    }

    @Override
    public void onFail(int errorCode, String msg, JSONObject js) throws Exception {

    }
}
