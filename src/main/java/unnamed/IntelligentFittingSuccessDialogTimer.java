/*
 * Closes the match-success dialog when its countdown ends and moves from the intelligent-fitting
 * screen to the goods-flow location screen for the same goods.
 */
package unnamed;

import android.content.Intent;
import android.os.CountDownTimer;

import com.sydanor.yundaona.customer.client.ui.activity.GoodsFlowLocationActivity;
import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;

/**
 * Fires once, a while after the match-success dialog is shown; only the finish matters, so ticks
 * do nothing.
 */
public class IntelligentFittingSuccessDialogTimer extends CountDownTimer {
    final IntelligentFittingActivity activity;

    public IntelligentFittingSuccessDialogTimer(IntelligentFittingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The dialog may not exist, so it is dismissed only when present.
        if (IntelligentFittingActivity.getSuccessDialog(activity) != null) {
            IntelligentFittingActivity.getSuccessDialog(activity).dismiss();
        }
        Intent intent1 = new Intent(activity.mContext, GoodsFlowLocationActivity.class);
        // The activity's id goes out as extras_goods_id, which GoodsFlowOrderDetailClickListener
        // later reads back from this intent.
        intent1.putExtra("extras_goods_id", activity.id);
        activity.startActivity(intent1);
        // Finishing after the start removes the fitting screen, so going back from the location
        // screen does not return to it.
        activity.finish();
    }
}
