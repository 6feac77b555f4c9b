/*
 * Handles the server's reply to a cancel request made from the waiting screen. The reply's
 * "timeout" flag picks the path: without a timeout it opens the cancel screen at once, and with
 * one it first shows a confirmation dialog. On the timed-out path control passes to
 * WaitingCancelDialogListener, which reads the activity back through this callback's field. A
 * failed request does nothing.
 */
package unnamed;

import android.app.FragmentTransaction;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderCancelActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.CancelDialog;

import org.json.JSONObject;

public class WaitingCancelCallback implements ApiCallBack {

    /**
     * WaitingCancelDialogListener reads this field through the callback, so it must stay visible
     * within the package.
     */
    final WaitingActivity activity;

    public WaitingCancelCallback(WaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        // org.json's getBoolean throws if "timeout" is missing or not a boolean, and that
        // exception leaves onSuccess before any screen is opened.
        boolean force = data.getBoolean("timeout");
        if (!force) { //未超时
            Intent intent = new Intent(activity.mContext, OrderCancelActivity.class);
            intent.putExtra("extra_order_id", WaitingActivity.getGoods(activity)._id);
            intent.putExtra("extra_order_force", false);
            intent.putExtra("extra_order_pay_type", WaitingActivity.getGoods(activity).payType);
            activity.startActivity(intent);
        } else { //已超时
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            CancelDialog dialog = CancelDialog.create(new WaitingCancelDialogListener(this));
            ft.add(dialog, "CancelDialog");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onFail(int type, String message, JSONObject errData) throws Exception {
    }
}
