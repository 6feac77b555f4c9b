/*
 * Runs the Alipay PayTask with the given order string and hands the result string back to the
 * activity's handler as a message with what set to 1.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;

public class PayTaskRunnable implements Runnable {
    final OrderPayActivity activity;
    final String payParams;

    public PayTaskRunnable(OrderPayActivity activity, String payParams) {
        this.activity = activity;
        this.payParams = payParams;
    }

    @Override
    public void run() {

        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payParams);

        // pay returns only when the payment flow ends; the message then carries the result to the
        // handler's thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        OrderPayActivity.getHandler(activity).sendMessage(msg);
    }
}
