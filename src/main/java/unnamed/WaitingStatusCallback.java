/*
 * Turns the order-status reply into the waiting screen's layout. The "goods" object is stored on
 * the activity, and its status code chooses which panels are visible. Statuses 1 and 2 show either
 * a running countdown or, once it has run out, the timeout panel and payout handling. Status 3 is
 * arrived, 4 and 5 are picked up, and 6 is completed, with or without a rating. Statuses 2 to 6
 * bind the map, and 2 to 5 also refresh the driver position. A final block sets the complaint
 * controls; for any other status value, those controls are the only thing that changes.
 */
package unnamed;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

public class WaitingStatusCallback implements ApiCallBack {

    final WaitingActivity activity;

    public WaitingStatusCallback(WaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        // The loading indicators are cleared before parsing, so they go away even when the reply
        // yields no goods.
        activity.hideLoading();
        activity.hideProgressBar();

        WaitingActivity.setGoods(activity, (GoodsBean) ConverUtil.jsonToBean(data.getString("goods"), GoodsBean.class));
        // A null conversion result ends here, leaving every panel as it was before the call.
        if (WaitingActivity.getGoods(activity) == null) return;
        // Status 1 keeps the driver panel hidden in both sub-branches. A countdown of zero or less
        // means the wait has already run out.
        if (WaitingActivity.getGoods(activity).status == 1) {
            // 超时
            if (WaitingActivity.getGoods(activity).countdown <= 0) {
                WaitingActivity.getDriverLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getCountdownLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getTimeoutLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getCancelLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getCancelTipView(activity).setText("*如果不取消运单 平台会继续为你找车");
                WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);

                WaitingActivity.getFinishedLayout(activity).setVisibility(View.GONE);

                // A null or empty payoutTransactionId goes to the unpaid handling, and any other
                // value goes to the paid handling.
                if (TextUtils.isEmpty(WaitingActivity.getGoods(activity).payoutTransactionId)) {
                    WaitingActivity.handleUnpaidPayout(activity);
                } else {
                    WaitingActivity.handlePaidPayout(activity);
                }

            } else {
                // With time left, the countdown and cancel panels show while the timer runs from
                // goods.countdown.
                WaitingActivity.getDriverLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getCountdownLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getTimeoutLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getCancelLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);

                // 显示费用信息
                if (WaitingActivity.getConfig(activity) != null) {
                    // cancelOrderTimeout and cancelPayout fill the two %d slots in that order; for
                    // example, 5 and 20 give a 5-minute window and a 20 yuan charge. Both must be
                    // integral types, or String.format throws.
                    WaitingActivity.getCancelTipView(activity).setText(
                            Html.fromHtml(String.format("如在司机已接单<font color='#fd9527'>%d分钟</font>后取消运单，将收取你%d元放空费",
                            WaitingActivity.getConfig(activity).cancelOrderTimeout, WaitingActivity.getConfig(activity).cancelPayout)));
                } else {
                    // Without config the tip cannot state the charge, so a fixed message replaces
                    // it.
                    WaitingActivity.getCancelTipView(activity).setText("配置信息获取失败");
                }

                WaitingActivity.getFinishedLayout(activity).setVisibility(View.GONE);

                // The countdown starts only in the with-time-left branches; the timed-out branches
                // use the payout handlers instead.
                WaitingActivity.startCountdown(activity, WaitingActivity.getGoods(activity).countdown);
            }
        }
        else if (WaitingActivity.getGoods(activity).status == 2) {
            // Status 2 mirrors status 1, except that the driver panel is visible. After either
            // sub-branch, the map is bound and the driver position is refreshed.
            if (WaitingActivity.getGoods(activity).countdown <= 0) {
                WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getCountdownLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getTimeoutLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getCancelLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getCancelTipView(activity).setText("*如果不取消运单 平台会继续为你找车");
                WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getFinishedLayout(activity).setVisibility(View.GONE);

                if (TextUtils.isEmpty(WaitingActivity.getGoods(activity).payoutTransactionId)) {
                    WaitingActivity.handleUnpaidPayout(activity);
                } else {
                    WaitingActivity.handlePaidPayout(activity);
                }

            } else {
                WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getCountdownLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getTimeoutLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getCancelLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);

                // 显示费用信息
                if (WaitingActivity.getConfig(activity) != null) {
                    WaitingActivity.getCancelTipView(activity).setText(
                            Html.fromHtml(String.format("如在司机已接单<font color='#fd9527'>%d分钟</font>后取消运单，将收取你%d元放空费",
                            WaitingActivity.getConfig(activity).cancelOrderTimeout, WaitingActivity.getConfig(activity).cancelPayout)));
                } else {
                    WaitingActivity.getCancelTipView(activity).setText("配置信息获取失败");
                }

                WaitingActivity.getFinishedLayout(activity).setVisibility(View.GONE);
                WaitingActivity.startCountdown(activity, WaitingActivity.getGoods(activity).countdown);
            }

            WaitingActivity.bindMap(activity, WaitingActivity.getGoods(activity));
            WaitingActivity.refreshDriverPosition(activity);
        }
        // 已到达
        else if (WaitingActivity.getGoods(activity).status == 3) {
            // For an arrived order, the cancel controls hide and the status text takes their
            // place. This is the only status for which the complaint controls below can appear.
            WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
            WaitingActivity.getCountdownLayout(activity).setVisibility(View.GONE);
            WaitingActivity.getTimeoutLayout(activity).setVisibility(View.GONE);
            WaitingActivity.getStatusLayout(activity).setVisibility(View.VISIBLE);
            WaitingActivity.getCancelLayout(activity).setVisibility(View.GONE);
            WaitingActivity.getStatusTextView(activity).setText("司机已到达,请尽快装货");

            WaitingActivity.getFinishedLayout(activity).setVisibility(View.GONE);

            WaitingActivity.bindMap(activity, WaitingActivity.getGoods(activity));
            WaitingActivity.refreshDriverPosition(activity);
        }
        // 已提货
        else if (WaitingActivity.getGoods(activity).status == 4 || WaitingActivity.getGoods(activity).status == 5) {
            // Statuses 4 and 5 share one layout, and the cancel controls stay hidden, as they also
            // do for status 6.
            WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
            WaitingActivity.getCountdownLayout(activity).setVisibility(View.GONE);
            WaitingActivity.getCancelLayout(activity).setVisibility(View.GONE);
            WaitingActivity.getTimeoutLayout(activity).setVisibility(View.GONE);
            WaitingActivity.getStatusLayout(activity).setVisibility(View.VISIBLE);
            WaitingActivity.getFinishedLayout(activity).setVisibility(View.GONE);

            WaitingActivity.getStatusTextView(activity).setText("司机已提货,准备去交货点");
            WaitingActivity.bindMap(activity, WaitingActivity.getGoods(activity));
            WaitingActivity.refreshDriverPosition(activity);
        }
        // 已完成
        else if (WaitingActivity.getGoods(activity).status == 6) {
            // Completed orders also hide the ongoing layout, which no other status changes in this
            // callback. The rated case shows the rating layout locked at the stored rate.
            if (WaitingActivity.getGoods(activity).isRated) {
                WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getOngoingLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getCountdownLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getCancelLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getTimeoutLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getFinishedLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.bindMap(activity, WaitingActivity.getGoods(activity));
                WaitingActivity.showRatingLayout(activity);
                // rateInfo is dereferenced without a check, so a rated order must carry it.
                WaitingActivity.getRatingBar(activity).setRating(WaitingActivity.getGoods(activity).rateInfo.rate);
                WaitingActivity.getRatingBar(activity).setIsIndicator(true);

                // The sign photo loads only when a URL string is present, and FIT_CENTER shows the
                // whole image inside the view bounds.
                if (!TextUtils.isEmpty(WaitingActivity.getGoods(activity).signPhoto)) {
                    WaitingActivity.getSignPhotoView(activity).setImageURI(Uri.parse(WaitingActivity.getGoods(activity).signPhoto));
                    WaitingActivity.getSignPhotoView(activity).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                }
            } else if (!WaitingActivity.getGoods(activity).isRated) {
                WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getOngoingLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getCountdownLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getCancelLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getTimeoutLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);
                WaitingActivity.getFinishedLayout(activity).setVisibility(View.VISIBLE);

                WaitingActivity.bindMap(activity, WaitingActivity.getGoods(activity));
                if (!TextUtils.isEmpty(WaitingActivity.getGoods(activity).signPhoto)) {
                    WaitingActivity.getSignPhotoView(activity).setImageURI(Uri.parse(WaitingActivity.getGoods(activity).signPhoto));
                    WaitingActivity.getSignPhotoView(activity).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                }
            }
        }

        // 投诉成功与否
        if (WaitingActivity.getGoods(activity).status == 3) {
            // Only an arrived order offers complaints. Once the order has been complained about,
            // the complained marker replaces the button.
            if (WaitingActivity.getGoods(activity).isComplained) {
                WaitingActivity.getComplainedView(activity).setVisibility(View.VISIBLE);
                WaitingActivity.getComplainButton(activity).setVisibility(View.GONE);
            } else {
                WaitingActivity.getComplainedView(activity).setVisibility(View.GONE);
                WaitingActivity.getComplainButton(activity).setVisibility(View.VISIBLE);
            }
        } else {
            // Every other status, including unknown ones, hides both complaint controls.
            WaitingActivity.getComplainedView(activity).setVisibility(View.GONE);
            WaitingActivity.getComplainButton(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(int type, String message, JSONObject errData) throws Exception {
        // A failure only clears the indicators; the panels keep whatever the last successful reply
        // set.
        activity.hideLoading();
        activity.hideProgressBar();
    }
}
