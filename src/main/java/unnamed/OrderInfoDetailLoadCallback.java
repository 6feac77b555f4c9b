/*
 * Loads the order info screen: on success it stores the parsed goods, then finds and sets up the
 * views, hiding the loading view last; failure hides loading and shows the server message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class OrderInfoDetailLoadCallback implements ApiCallBack {
    final OrderInfoDetialActivity activity;

    public OrderInfoDetailLoadCallback(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        OrderInfoDetialActivity.setGoods(activity, (GoodsBean) ConverUtil.jsonToBean(result.getString("goods"), GoodsBean.class));
        // Finding and setting up views follows setGoods, so both calls run with the new goods
        // already stored.
        OrderInfoDetialActivity.callFindViews(activity);
        OrderInfoDetialActivity.callSetupViews(activity);
        activity.hideLoading();
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        activity.hideLoading();
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
