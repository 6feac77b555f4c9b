/*
 * Runs an Alipay payment for the given order string and sends the raw result string to the
 * activity's handler as a what = 1 message. PayTask.pay blocks until the payment flow ends, and
 * the Message carries the result over to the handler's thread.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sydanor.yundaona.customer.client.ui.activity.WalletRechargeActivity;

public class AliPayRunnable implements Runnable {
    final WalletRechargeActivity activity;
    final String payInfo;

    public AliPayRunnable(WalletRechargeActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        // WalletRechargePayResultHandler parses what = 1 as a payment result.
        msg.what = 1;
        msg.obj = result;
        WalletRechargeActivity.getHandler(activity).sendMessage(msg);
    }
}
