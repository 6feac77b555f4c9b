/*
 * Handler that turns posted messages into feedback on the recharge screen. what 1 carries an
 * Alipay result string, which PayResult parses into a status that picks a success, pending or
 * failure toast. Success also marks the activity as paying and posts a PaySuccessEvent. what 2
 * shows the message object in a short toast, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sydanor.yundaona.customer.client.alipay.PayResult;
import com.sydanor.yundaona.customer.client.eventbus.PaySuccessEvent;
import com.sydanor.yundaona.customer.client.ui.activity.WalletRechargeActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

public class WalletRechargePayResultHandler extends Handler {
    final WalletRechargeActivity activity;
    /**
     * Uses the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that creates this handler.
     */
    public WalletRechargePayResultHandler(WalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // resultStatus "9000" means the payment succeeded, "8000" that its result is still being confirmed
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The paying flag and the PaySuccessEvent are set only for the 9000 status.
                    WalletRechargeActivity.setPaying(activity, true);
                    ToastHelper.ShowToast("支付成功", activity.mContext);
                    EventBus.getDefault().post(new PaySuccessEvent());
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastHelper.ShowToast("支付结果确认中", activity.mContext);
                } else {
                    // Any other status is logged before the failure toast is shown.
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
