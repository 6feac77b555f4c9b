/*
 * Loads the order for the pay screen: the parsed goods is stored, then shown, the loading view
 * hidden, and a right button added that opens the order info screen; failure hides loading and
 * shows the message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class OrderPayLoadCallback implements ApiCallBack {
    final OrderPayActivity activity;

    public OrderPayLoadCallback(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        OrderPayActivity.setGoodsBean(activity, (GoodsBean) ConverUtil.jsonToBean(result.getString("goods"), GoodsBean.class));
        OrderPayActivity.accessShowOrder(activity);
        activity.hideLoading();
        // The detail button is added only on success, after the goods bean it reads has been set.
        activity.showRightButton("运单详情", new OrderPayDetailClickListener(this));
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        activity.hideLoading();
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
