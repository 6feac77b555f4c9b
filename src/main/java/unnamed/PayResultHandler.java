/*
 * Handler of BeSureOrderActivity that turns payment messages into feedback for the user. A message
 * with what 1 carries the raw Alipay result string posted by PayRunnable. That string is wrapped
 * in PayResult, and its resultStatus chooses between a success toast plus PayOrderSuccessEvent, a
 * "pending" toast, or a logged failure toast. A message with what 2 shows its object in a short
 * toast, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sydanor.yundaona.customer.client.alipay.PayResult;
import com.sydanor.yundaona.customer.client.eventbus.PayOrderSuccessEvent;
import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

public class PayResultHandler extends Handler {

    final BeSureOrderActivity activity;

    public PayResultHandler(BeSureOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastHelper.ShowToast("支付成功", activity.mContext);
                    EventBus.getDefault().post(new PayOrderSuccessEvent());
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastHelper.ShowToast("支付结果确认中", activity.mContext);
                } else {
                    Log.i("pay resultStatus:", resultStatus);
                    ToastHelper.ShowToast("支付失败", activity.mContext);

                }
                break;
            }
            case 2: {
                Toast.makeText(activity.mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
