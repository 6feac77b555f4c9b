/*
 * Turns messages sent to this handler into user feedback on OrderPayActivity, on the looper of the
 * thread that created the handler. A what of 1 carries a raw payment result string, which is
 * parsed and reported as success, pending or failure. A what of 2 shows a check result as a toast,
 * and any other what is ignored. Only a successful payment also posts a PaySuccessEvent.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sydanor.yundaona.customer.client.alipay.PayResult;
import com.sydanor.yundaona.customer.client.eventbus.PaySuccessEvent;
import com.sydanor.yundaona.customer.client.ui.activity.OrderPayActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

public class OrderPayResultHandler extends Handler {
    final OrderPayActivity activity;

    public OrderPayResultHandler(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be a String for what 1; any other type throws ClassCastException
                // here.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastHelper.ShowToast("支付成功", activity.mContext);
                    // Only this branch posts PaySuccessEvent; the pending and failed branches
                    // below show a toast and nothing more.
                    EventBus.getDefault().post(new PaySuccessEvent());
                } else {
                    // "8000"代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastHelper.ShowToast("支付结果确认中", activity.mContext);

                    } else {
                        // 其他值判断为支付失败
                        Log.i("pay resultStatus:", resultStatus);
                        ToastHelper.ShowToast("支付失败", activity.mContext);

                    }
                }
                break;
            }
            case 2: {
                // Calls Toast directly rather than ToastHelper; msg.obj is joined as text, so a
                // null obj shows as the word null.
                Toast.makeText(activity.mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
