/*
 * Handles the reply to order submission in BeSureOrderActivity and branches on the activity's
 * chosen pay type. For the balance type it shows the message, opens WaitingActivity for the
 * returned goods, posts PublishSuccessEvent, starts a user info refresh and finishes. For WeChat
 * and Alipay it passes the returned params to the matching payment request and stores the
 * transactionId. Unless a JSON read throws first, both methods hide the progress bar and make the
 * submit layout clickable again.
 */
package unnamed;

import android.content.Intent;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.eventbus.PublishSuccessEvent;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BeSureOrderPayCallback implements ApiCallBack {

    final BeSureOrderActivity activity;

    public BeSureOrderPayCallback(BeSureOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resp, String msg) throws Exception {
        activity.hideProgressBar();
        // The pay type is compared with three accessors in turn; a type that matches none of them
        // goes straight to re-enabling submit.
        if (BeSureOrderActivity.getPayType(activity) == BeSureOrderActivity.getPayTypeBalance()) {//货到付款
            ToastHelper.ShowToast(msg, activity.mContext);
            GoodsBean goods = (GoodsBean) ConverUtil.jsonToBean(resp.getString("goods"), GoodsBean.class);
            activity.startActivity(new Intent(activity.mContext, WaitingActivity.class).putExtra(WaitingActivity.EXTRAS_ID, goods._id));
            EventBus.getDefault().post(new PublishSuccessEvent());
            UserInfoRefreshIntentService.start(activity.mContext);
            activity.finish();
        } else if (BeSureOrderActivity.getPayType(activity) == BeSureOrderActivity.getPayTypeWechat()) {//微信支付
            // WeChat pay is started with the returned params; the transaction id is kept.
            BeSureOrderActivity.requestWechatPay(activity, resp.getJSONObject("params"));
            BeSureOrderActivity.setTransactionId(activity, resp.getString("transactionId"));
        } else if (BeSureOrderActivity.getPayType(activity) == BeSureOrderActivity.getPayTypeAlipay()) {//支付宝支付
            // Alipay params are read as a string, unlike the WeChat params, which are read as a
            // JSON object.
            BeSureOrderActivity.requestAlipay(activity, resp.getString("params"));
            BeSureOrderActivity.setTransactionId(activity, resp.getString("transactionId"));
        }
        BeSureOrderActivity.getSubmitLayout(activity).setClickable(true);

    }

    @Override
    public void onFail(int type, String msg, JSONObject resp) throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast(msg, activity.mContext);
        // Re-enabling the submit layout here lets the user try again after a failed request.
        BeSureOrderActivity.getSubmitLayout(activity).setClickable(true);
    }
}
