/*
 * Runs the Alipay PayTask for the given order info and posts the returned result string to the
 * activity's handler as a message with what 1.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;

public class PayRunnable implements Runnable {

    final BeSureOrderActivity activity;
    final String orderInfo;

    public PayRunnable(BeSureOrderActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // Sending through the handler means the result is processed on that handler's thread, not
        // on the thread that ran pay.
        BeSureOrderActivity.getHandler(activity).sendMessage(msg);
    }
}
