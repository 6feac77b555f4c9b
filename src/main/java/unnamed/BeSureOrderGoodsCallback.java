/*
 * Callback for the order-goods request of BeSureOrderActivity. On success it parses the returned
 * goods, opens WaitingActivity with the goods id, posts a PublishSuccessEvent for subscribers and
 * finishes the activity. On a type 0 failure it schedules RetryOrderRunnable, which calls
 * requestOrderGoods again.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.eventbus.PublishSuccessEvent;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BeSureOrderGoodsCallback implements ApiCallBack {

    final BeSureOrderActivity activity;

    public BeSureOrderGoodsCallback(BeSureOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resp, String msg) throws Exception {
        GoodsBean goods = (GoodsBean) ConverUtil.jsonToBean(resp.getString("goods"), GoodsBean.class);
        // The goods _id is the only data passed to WaitingActivity, under
        // WaitingActivity.EXTRAS_ID.
        activity.startActivity(new Intent(activity.mContext, WaitingActivity.class).putExtra(WaitingActivity.EXTRAS_ID, goods._id));
        EventBus.getDefault().post(new PublishSuccessEvent());
        activity.finish();
    }

    @Override
    public void onFail(int type, String msg, JSONObject resp) throws Exception {
        // Only type 0 retries, with no limit on attempts; other failures show the message to
        // the user.
        if (type == 0) {//5秒后重新发送请求
            // The new Handler is bound to the calling thread's looper, so the runnable runs on
            // that thread 5000 ms later.
            new Handler().postDelayed(new RetryOrderRunnable(this), 5000L);
        } else {
            ToastHelper.ShowToast(msg, activity.mContext);
        }
    }

}
