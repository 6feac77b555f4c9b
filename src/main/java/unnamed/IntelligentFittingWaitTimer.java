/*
 * Redraws the intelligent-fitting waiting state once per tick after IntelligentFittingLoadCallBack
 * has loaded the goods. Each tick shows the time elapsed since publishDt and posts the no-driver
 * runnable once an hour has passed. It also shows or hides the pushed-driver count, worded for
 * regular or nearby drivers. It reaches the activity through the callback that created it, and
 * onFinish does nothing.
 */
package unnamed;

import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;

class IntelligentFittingWaitTimer extends CountDownTimer {
    final IntelligentFittingLoadCallBack loader;

    IntelligentFittingWaitTimer(IntelligentFittingLoadCallBack loader, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loader = loader;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is measured from the goods' publishDt, not from the timer's start. For
        // example, 90000 ms after publishing, 90000 is handed to formatCountdown.
        IntelligentFittingActivity.getWaitingTime(loader.activity).setText(Html.fromHtml(String.format("等待时间 <font color ='#fd9527'>%s</font>", IntelligentFittingActivity.formatCountdown(loader.activity, (System.currentTimeMillis() - IntelligentFittingActivity.getGoods(loader.activity).publishDt)))));
        // after an hour of waiting, switch to the no-driver state
        if (System.currentTimeMillis() - IntelligentFittingActivity.getGoods(loader.activity).publishDt >= 3600000) {
            // This check repeats on every tick, so once the hour has passed the runnable is posted
            // again each second.
            IntelligentFittingActivity.getHandler(loader.activity).post(IntelligentFittingActivity.getNoOrderRunnable(loader.activity));
        }
        // A zero count hides the text rather than showing a push to 0 drivers.
        if (IntelligentFittingActivity.getSnagNumber(loader.activity) == 0) {
            IntelligentFittingActivity.getFittingText(loader.activity).setVisibility(View.GONE);
        } else {
            IntelligentFittingActivity.getFittingText(loader.activity).setVisibility(View.VISIBLE);
            if (IntelligentFittingActivity.getGoods(loader.activity).sendToCommonDriver) {
                // sendToCommonDriver picks the wording for regular drivers. Otherwise the count is
                // described as nearby drivers.
                IntelligentFittingActivity.getFittingText(loader.activity).setText(Html.fromHtml(String.format("已经推送给 <font color ='#fd9527'>%d</font> 位常用司机 ", IntelligentFittingActivity.getSnagNumber(loader.activity))));
            } else {
                IntelligentFittingActivity.getFittingText(loader.activity).setText(Html.fromHtml(String.format("已经推送给 <font color ='#fd9527'>%d</font> 位附近司机 ", IntelligentFittingActivity.getSnagNumber(loader.activity))));
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
