/*
 * Fills the order detail screen once the order request returns: it parses the goods, sets the
 * rated flag when the order's driver is among the saved common drivers, picks the rating view from
 * the status, binds driver info and adds a complaint button.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class OrderDetailLoadCallback implements ApiCallBack {
    final OrderDetailActivity activity;

    public OrderDetailLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        activity.hideLoading();

        // The parsed bean is stored before the check; if conversion yields null the method returns
        // early, leaving loading hidden but nothing bound and no complaint button.
        OrderDetailActivity.setGoodsBean(activity, (GoodsBean) ConverUtil.jsonToBean(result.getString("goods"), GoodsBean.class));
        if (OrderDetailActivity.getGoodsBean(activity) == null) {
            return;
        }
        OrderDetailActivity.setDrivers(activity, AccountHelper.getCommonDrivers());
        // The driver list comes from AccountHelper, not from the response; a null or empty list
        // skips matching and leaves the flag as it was.
        if (OrderDetailActivity.getDrivers(activity) != null && OrderDetailActivity.getDrivers(activity).size() > 0) {
            for (int i = 0; i < OrderDetailActivity.getDrivers(activity).size(); i++) {
                // Drivers are matched by mobile number; null entries are skipped, and the first
                // match sets the flag and ends the loop.
                if (OrderDetailActivity.getDrivers(activity).get(i) != null && OrderDetailActivity.getGoodsBean(activity).driverInfo.mobile.equals(((DriverBean) OrderDetailActivity.getDrivers(activity).get(i)).mobile)) {
                    OrderDetailActivity.setRated(activity, true);
                    break;
                }
            }
        }
        // Only status 6 uses the order's own rating: the saved rate when isRated is set, otherwise
        // the rate-driver state; any other status shows the rated state with 0.
        if (OrderDetailActivity.getGoodsBean(activity).status == 6) {
            if (OrderDetailActivity.getGoodsBean(activity).isRated) {
                OrderDetailActivity.showRatedStateFor(activity, OrderDetailActivity.getGoodsBean(activity).rateInfo.rate);
            } else {
                OrderDetailActivity.showRateDriverStateOf(activity);
            }
        } else {
            OrderDetailActivity.showRatedStateFor(activity, 0f);
        }
        OrderDetailActivity.bindDriverInfoFor(activity);

        activity.showRightButton("投诉", new CompliantDriverClickListener(this));
        activity.getRightButton().setTextColor(ContextCompat.getColor(activity.mContext, R.color.font_black2));
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        activity.hideLoading();
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
