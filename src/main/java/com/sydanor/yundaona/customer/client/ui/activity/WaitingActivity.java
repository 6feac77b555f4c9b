/*
 * Shows the dispatch progress of one order. That covers a countdown while waiting, a late-payout
 * notice, the driver card with location, and the arrival, pickup, completion, rating and cancel
 * notes, which are shown by switching layouts between VISIBLE and GONE. The order id taken from
 * the launching intent drives every order-detail request. The same endpoint is called with a
 * different callback for the first load, for a reload after SnagSuccessEvent, and for the check
 * once the countdown ends. EventBus events delivered on the main thread change the visible state,
 * and static accessors give other classes access to the private views, fields and helpers. The
 * countdown timer, the timeout task on the handler and the lazily built GeoCoder are owned here
 * and released in onDestroy.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.eventbus.CarArriveEvent;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvenBus;
import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvent;
import com.sydanor.yundaona.customer.client.eventbus.OrderNewRateEvent;
import com.sydanor.yundaona.customer.client.eventbus.PickedSuccessEventBus;
import com.sydanor.yundaona.customer.client.eventbus.SnagSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.ui.dialog.ComplainDialog;
import com.sydanor.yundaona.customer.client.ui.dialog.RateDialog;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import de.greenrobot.event.EventBus;

import unnamed.WaitingGoodsCallBack;
import unnamed.ComplaintCallBack;
import unnamed.WaitingGeoCoderListener;
import unnamed.WaitingRateCallback;
import unnamed.WaitingCloseListener;
import unnamed.WaitingOrderDetailClickListener;
import unnamed.WaitingStatusCallback;
import unnamed.WaitingPositionCallback;
import unnamed.WaitingCountDownTimer;
import unnamed.WaitingTimeoutRunnable;
import unnamed.WaitingReloadCallback;
import unnamed.WaitingCancelCallback;

/**
 * 派单中界面
 */
public class WaitingActivity extends BaseHeadActivity implements View.OnClickListener,
        RateDialog.RateListener, ComplainDialog.ComplainListener {

    /**
     * Intent extra keys. EXTRAS_ID carries the order id read in onCreate, and
     * EXTRAS_NOTIFICATION_ID the optional notification row that onCreate marks read.
     */
    public static String EXTRAS_ID = "extras_id";
    public static String EXTRAS_NOTIFICATION_ID = "extras_notification_id";

    /**
     * 司机信息布局
     */
    private LinearLayout driverInfoLayout;
    /**
     * Holds the driver position line (distance in infoText, address in addressInfo, refresh
     * button) and is exposed as getOngoingLayout.
     */
    private LinearLayout driverLocationLayout;
    /**
     * 头像，姓名，评分，服务次数，车辆信息，月卡师傅
     */
    private SimpleDraweeView avatar;
    private TextView driverName,driverScores,serverNumber, carDetail, driverType;
    private TextView  infoText;
    private TextView addressInfo;
    private ImageButton phoneButton, refreshButton;
    /**
     * 倒计时布局
     */
    private RelativeLayout timeLayout;
    private TextView timeText;
    /**
     * 失败布局
     */
    private LinearLayout failedLayout;
    private TextView describeText;
    private SimpleDraweeView failedImage;
    private Button cancelButton;
    /**
     * 成功的布局
     */
    private LinearLayout succeedLayout;
    /**
     * 投诉布局
     */
    private LinearLayout complaintLayout;
    /**
     * 司机状态提示
     */
    private TextView driverArriveText;
    private Button complaintButton;
    /**
     * 已完成布局
     */
    private RelativeLayout completedLayout;
    /**
     * 评分布局
     */
    private LinearLayout ratingLayout;
    private Button rateButton;
    private RatingBar ratingBar;
    /**
     * 回单图片
     */
    private SimpleDraweeView receiptPhoto;
    /**
     * 取消说明布局
     */
    private LinearLayout cancelLayout;
    private TextView downText;

    private TextView licenseId;

    /**
     * Kept so that SnagSuccessEvent, CarArriveEvent and onDestroy can cancel the running
     * countdown; each startCountDown call replaces it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Written and read only through setPositionGoods and getLatestOrder; no method of this class
     * reads it directly.
     */
    private GoodsBean latestOrder;
    /**
     * The order behind the driver card and the buttons; it stays null until setGoods stores one,
     * which is why the phone, cancel and receipt clicks check it first.
     */
    private GoodsBean currentOrder;
    /**
     * Copy of the cached config, set in initTitleAndConfig and showConfig; it is null when
     * AccountHelper holds none.
     */
    private ConfigBean config;

    /**
     * Order id used by every detail request; set from the intent in onCreate and replaced by
     * SnagSuccessEvent.
     */
    public String id;
    private GeoCoder geoCoder;
    private String  addressText = "";
    /**
     * Built when the activity is constructed, so it is bound to the main thread; onDestroy removes
     * timeoutTask from it.
     */
    private Handler handler = new Handler();
    /**
     * Exposed together with handler through the static accessors; onDestroy removes any pending
     * run of it.
     */
    private Runnable timeoutTask = new WaitingTimeoutRunnable(this);
    /**
     * Receives the results of every reverse geocoding request made in reverseGeocode.
     */
    OnGetGeoCoderResultListener geoResultListener = new WaitingGeoCoderListener(this);

    /**
     * Only stored and returned through setDistanceLabel and getDistanceLabel.
     */
    private String distanceLabel;

    /**
     * The static accessors down to showRatingLayout take the activity as an argument and let other
     * classes read and write its private fields, views and helpers without widening their
     * visibility.
     */
    public static GoodsBean getGoods(WaitingActivity activity) {
        return activity.currentOrder;
    }

    public static void setGoods(WaitingActivity activity, GoodsBean goods) {
        activity.currentOrder = goods;
    }

    public static GoodsBean getLatestOrder(WaitingActivity activity) {
        return activity.latestOrder;
    }

    public static void setPositionGoods(WaitingActivity activity, GoodsBean goods) {
        activity.latestOrder = goods;
    }

    public static ConfigBean getConfig(WaitingActivity activity) {
        return activity.config;
    }

    public static void setDistanceLabel(WaitingActivity activity, String text) {
        activity.distanceLabel = text;
    }

    public static String getDistanceLabel(WaitingActivity activity) {
        return activity.distanceLabel;
    }

    public static String getAddressText(WaitingActivity activity) {
        return activity.addressText;
    }

    public static void setAddressText(WaitingActivity activity, String text) {
        activity.addressText = text;
    }

    public static TextView getDistanceTextView(WaitingActivity activity) {
        return activity.infoText;
    }

    public static TextView getCurrentAddressView(WaitingActivity activity) {
        return activity.addressInfo;
    }

    public static ImageButton getRefreshButton(WaitingActivity activity) {
        return activity.refreshButton;
    }

    public static LinearLayout getDriverLayout(WaitingActivity activity) {
        return activity.driverInfoLayout;
    }

    public static LinearLayout getOngoingLayout(WaitingActivity activity) {
        return activity.driverLocationLayout;
    }

    public static RelativeLayout getCountdownLayout(WaitingActivity activity) {
        return activity.timeLayout;
    }

    public static TextView getCountdownTextView(WaitingActivity activity) {
        return activity.timeText;
    }

    public static LinearLayout getTimeoutLayout(WaitingActivity activity) {
        return activity.failedLayout;
    }

    public static LinearLayout getStatusLayout(WaitingActivity activity) {
        return activity.succeedLayout;
    }

    public static TextView getStatusTextView(WaitingActivity activity) {
        return activity.driverArriveText;
    }

    public static LinearLayout getComplainedView(WaitingActivity activity) {
        return activity.complaintLayout;
    }

    public static Button getComplainButton(WaitingActivity activity) {
        return activity.complaintButton;
    }

    public static RelativeLayout getFinishedLayout(WaitingActivity activity) {
        return activity.completedLayout;
    }

    public static RatingBar getRatingBar(WaitingActivity activity) {
        return activity.ratingBar;
    }

    public static SimpleDraweeView getSignPhotoView(WaitingActivity activity) {
        return activity.receiptPhoto;
    }

    public static LinearLayout getCancelLayout(WaitingActivity activity) {
        return activity.cancelLayout;
    }

    public static TextView getCancelTipView(WaitingActivity activity) {
        return activity.downText;
    }

    public static Handler getHandler(WaitingActivity activity) {
        return activity.handler;
    }

    public static Runnable getTimeoutRunnable(WaitingActivity activity) {
        return activity.timeoutTask;
    }

    /**
     * These delegates let outside code format and start the countdown, fill the driver card,
     * refresh the location and reverse-geocode through private methods.
     */
    public static String formatCountdown(WaitingActivity activity, long leftTimeInMilliseconds) {
        return activity.formatElapsedTime(leftTimeInMilliseconds);
    }

    public static void startCountdown(WaitingActivity activity, long leftTimeInMilliseconds) {
        activity.startCountDown(leftTimeInMilliseconds);
    }

    /**
     * Fills only the driver card through showDriverInfo and touches no map view.
     */
    public static void bindMap(WaitingActivity activity, GoodsBean goodsBean) {
        activity.showDriverInfo(goodsBean);
    }

    public static void refreshDriverPosition(WaitingActivity activity) {
        activity.loadDriverLocation();
    }

    public static void showDriverLocation(WaitingActivity activity, double latitude, double longitude) {
        activity.reverseGeocode(latitude, longitude);
    }

    // the countdown ran out: reload the order to learn whether the late payout was paid
    public static void handleCountdownTimeout(WaitingActivity activity) {
        activity.reloadOrderDetail();
    }

    /**
     * A paid late payout shows the compensation text and image; an unpaid one hides both.
     */
    public static void handlePaidPayout(WaitingActivity activity) {
        activity.showFailedViews();
    }

    public static void handleUnpaidPayout(WaitingActivity activity) {
        activity.hideFailedViews();
    }

    public static void showRatingLayout(WaitingActivity activity) {
        activity.showRatingLayout();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any request, dialog or DAO below uses mContext.
        mContext = this;
        setContentView(R.layout.activity_waiting);
        showLoading();
        // The launching intent must carry extras holding EXTRAS_ID, because getExtras is read here
        // before any check.
        id = getIntent().getExtras().getString(EXTRAS_ID);

        // Opened from a notification: the stored notification row is marked read and the DAO is
        // destroyed right after use.
        if (getIntent() != null && getIntent().hasExtra(EXTRAS_NOTIFICATION_ID)) {
            NotificationDao dao = new NotificationDao(mContext);
            dao.setRead(getIntent().getExtras().getLong(EXTRAS_NOTIFICATION_ID));
            dao.destroy();
        }
        // From here until onDestroy unregisters, the onEventMainThread methods below receive their
        // events on the main thread.
        EventBus.getDefault().register(this);
        // 初始化显示视图和配置
        bindViews();
        // Must follow bindViews, because it writes describeText, downText and failedImage.
        initTitleAndConfig();
    }

    /**
     * 抓单成功后重新加载订单
     */
    public void onEventMainThread(SnagSuccessEvent event) {
        // The previous order's countdown is stopped before the new order loads, so it does not
        // keep running for an id no longer shown.
        if (countDownTimer != null)  {  countDownTimer.cancel();   }
        // Later loads (loadOrderDetail, reloadOrderDetail, loadRateOrderDetail) all read id, so it is
        // replaced before reloading.
        id = event.id;
        // Loads through WaitingGoodsCallBack, unlike the first load, which uses
        // WaitingStatusCallback.
        loadOrderDetail();

    }

    /**
     * 司机已提货
     */
    public void onEventMainThread(PickedSuccessEventBus event) {

        // Pickup state: the driver card and status line are shown, while the countdown, failure,
        // cancel and both complaint views are hidden.
        driverInfoLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        succeedLayout.setVisibility(View.VISIBLE);
        cancelLayout.setVisibility(View.GONE);
        driverArriveText.setText("司机已提货,准备去交货点");
        complaintButton.setVisibility(View.GONE);
        complaintLayout.setVisibility(View.GONE);

        // The driver card and location request need a loaded order; before any detail response
        // arrives only the layouts change.
        if (currentOrder != null) {
            showDriverInfo(currentOrder);
            // 获取司机定位
            loadDriverLocation();
        }

    }


    public void onEventMainThread(OrderCancelEvent event) {
        // Only a cancel for the order shown here closes the screen; cancels for other ids are
        // ignored.
        if (id.equals(event.id))  {
            finish();
        }
    }

    /**
     * Reloads the order through WaitingStatusCallback, the same path as the first load in
     * initTitleAndConfig.
     */
    public void onEventMainThread(OrderNewRateEvent event) {
        // 重新获取订单信息
        loadRateOrderDetail();
    }

    /**
     * Unlike OrderCancelEvent, this closes the screen without comparing any id.
     */
    public void onEventMainThread(OrderCancelEvenBus event) {
        finish();
    }

    /**
     * 更新配置成功后，尝试填充相关数据
     */
    public void onEventMainThread(ConfigSuccessEvent event) {
        // 尝试显示相关数据
        showConfig();
    }


    /**
     * 填充配置数据
     */
    private void showConfig() {
        // Same fill as in initTitleAndConfig, run when the config service reports success.
        config = AccountHelper.getConfigBean();
        if (config != null) {
            // %d needs latePayout to be an integer type, or String.format throws
            // IllegalFormatConversionException. Html.fromHtml turns the br and font tags into a
            // line break and a red span; for example, a latePayout of 20 shows 20 in red.
            String text = String.format("抱歉，司机未按时到达<br />赔偿<font color='#f46561'>%d</font>放入你的钱包", config.latePayout);
            describeText.setText(Html.fromHtml(text));
            // With cancelOrderTimeout 5 and cancelPayout 10, the orange segment shows 5 minutes
            // and 10 is the fee amount. Both values must be integer types for %d.
            downText.setText(Html.fromHtml(String.format("如在司机已接单<font color='#fd9527'>%d分钟</font>后取消运单，将收取你%d元放空费", config.cancelOrderTimeout, config.cancelPayout)));
            // The image is replaced only for a non-empty URL, so otherwise the layout's own image
            // stays.
            if (!TextUtils.isEmpty(config.latePayoutUrl)) {
                failedImage.setImageURI(Uri.parse(config.latePayoutUrl));
            }
        }  else {
            // Without a config, both notes show a plain failure message instead of the formatted
            // text.
            describeText.setText("信息获取失败");
            downText.setText("信息获取失败");
        }
    }

    /**
     * 司机已到时通知UI
     */
    public void onEventMainThread(CarArriveEvent event) {
        // 车辆到达
        if (countDownTimer != null)  {  countDownTimer.cancel();  }
        // Arrival state: the countdown is cancelled and the complaint button shown, while
        // complaintLayout is left as it is.
        driverInfoLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        succeedLayout.setVisibility(View.VISIBLE);
        driverArriveText.setText("司机已到达,请尽快装货");
        cancelLayout.setVisibility(View.GONE);
        complaintButton.setVisibility(View.VISIBLE);
        if (currentOrder != null) {
            showDriverInfo(currentOrder);
            loadDriverLocation();
        }
    }

	/**
     * 重新抓单，刷新数据
     */
    private void loadOrderDetail() {

        // Same detail endpoint as the other two loads; WaitingGoodsCallBack handles the response.
        addApiCall(OrderRequest.getOrderDetail(mContext, id, new WaitingGoodsCallBack(this)));

    }

    private void initTitleAndConfig() {
        // The back button and the "运单详情" right button get listener objects built with this
        // activity.
        showTitle(R.string.title_activity_Intelligent_Fitting);
        showBackButton(new WaitingCloseListener(this));
        showRightButton("运单详情", new WaitingOrderDetailClickListener(this));

        // Uses the cached config when present; otherwise the texts stay unfilled until
        // ConfigSuccessEvent calls showConfig.
        config = AccountHelper.getConfigBean();
        if (config != null) {
            String text = String.format("抱歉，司机未按时到达<br />赔偿<font color='#f46561'>%d</font>放入你的钱包", config.latePayout);
            describeText.setText(Html.fromHtml(text));
            downText.setText(Html.fromHtml(String.format("如在司机已接单<font color='#fd9527'>%d分钟</font>后取消运单，将收取你%d元放空费", config.cancelOrderTimeout, config.cancelPayout)));
            if (!TextUtils.isEmpty(config.latePayoutUrl)) {
                failedImage.setImageURI(Uri.parse(config.latePayoutUrl));
            }
        } else {
            // With no cached config, the service fetches one. Its ConfigSuccessEvent then fills
            // the texts through showConfig.
            CofigIntentService.start(mContext);
        }

        // First order request of the screen; it runs whether or not a config was cached.
        loadRateOrderDetail();
    }

    private void loadRateOrderDetail() {

        // Same endpoint as loadOrderDetail and reloadOrderDetail; only the callback,
        // WaitingStatusCallback, differs.
        addApiCall(OrderRequest.getOrderDetail(mContext, id,new WaitingStatusCallback(this)));
    }

    /**
     * 获取司机位置
     */
    private void loadDriverLocation() {
        // Requires currentOrder to be non-null, because its _id is read to build the request.
        addApiCall(OrderRequest.getDriverLocation(mContext, currentOrder._id, new WaitingPositionCallback(this)));
    }

    /**
     * 逆向地址编码（即根据坐标反向获得地址）
     */
    private void reverseGeocode(double latitude, double longitude) {
        // One GeoCoder is built on first use and reused, stored in geoCoder. onDestroy detaches and
        // destroys it.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        // The listener is set again on each call, and the request then runs asynchronously, with
        // the address delivered to geoResultListener.
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(new LatLng(latitude, longitude));
        geoCoder.setOnGetGeoCodeResultListener(geoResultListener);
        geoCoder.reverseGeoCode(option);
    }

    /**
     * 开始倒计时
     *
     * @param leftTimeInMilliseconds 剩余毫秒数
     */
    private void startCountDown(long leftTimeInMilliseconds) {
        // Ticks every 10 ms, often enough for the hundredths digits shown by formatElapsedTime.
        countDownTimer = new WaitingCountDownTimer(this,leftTimeInMilliseconds,10);
        countDownTimer.start();
    }

    private void reloadOrderDetail() {

        // Run when the countdown ends; WaitingReloadCallback handles this response apart from the
        // other two loads.
        addApiCall(OrderRequest.getOrderDetail(mContext, id, new WaitingReloadCallback(this)));
    }


    /**
     * 隐藏失败页面中对应的控件视图
     */
    private void hideFailedViews() {
        // INVISIBLE rather than GONE keeps the space of the views, so the failure layout keeps its
        // size while they are hidden.
        describeText.setVisibility(View.INVISIBLE);
        failedImage.setVisibility(View.INVISIBLE);
    }

    private void showFailedViews() {
        describeText.setVisibility(View.VISIBLE);
        failedImage.setVisibility(View.VISIBLE);
    }

    /**
     * 格式化时间
     */
    private String formatElapsedTime(long leftTimeInMilliseconds) {
        // Despite their names, second holds whole minutes modulo 60 and minute holds seconds
        // modulo 60; the format prints second first, and whole hours drop out through % 60.
        long second = leftTimeInMilliseconds / 1000 / 60 % 60;
        long minute = leftTimeInMilliseconds / 1000 % 60;
        //小数点后两位
        String  ms = new String(String.valueOf(leftTimeInMilliseconds));
        // Below 100 ms the digit string has fewer than 3 characters, so the substring below would
        // get a negative start; a fixed zero text is returned instead.
        if (leftTimeInMilliseconds < 100) {
            return "00:00.00";
        }
        // Takes the hundreds and tens digits of the millisecond count, which are the hundredths of
        // a second. For example, 125678 ms gives second 2, minute 5 and digits "67", so the result
        // is "2:05.67"; 456 ms gives "0:00.45".
        ms = ms.substring(String.valueOf(leftTimeInMilliseconds).length() - 3,String.valueOf(leftTimeInMilliseconds).length() - 1);
        return String.format("%d:%02d.%s", second, minute,ms);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any pending timeoutTask so that it cannot run after the activity is gone.
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }

        // Stops the countdown ticks, which would otherwise continue after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (geoCoder != null) {
            // The listener is detached before destroy, so the GeoCoder no longer refers to
            // geoResultListener.
            geoCoder.setOnGetGeoCodeResultListener(null);
            geoCoder.destroy();
        }
    }

    /**
     * 显示打完车之后的司机信息
     */
    private void showDriverInfo(GoodsBean goodsBean) {
        if (goodsBean.driverInfo != null) {
            // Names longer than 3 characters are cut to their first 3; for example, a 5-character
            // name shows only its first 3.
            if(goodsBean.driverInfo.name.length() > 3) {
                driverName.setText(goodsBean.driverInfo.name.substring(0,3));
            }else {
                driverName.setText(goodsBean.driverInfo.name);
            }
            // Credit is shown with one decimal, so 4.86 becomes "4.9"; %.1f needs a floating-point
            // type.
            driverScores.setText(String.format("%.1f",goodsBean.driverInfo.credit));

            ConfigBean configBean = AccountHelper.getConfigBean();

            //车长车型
            String carType = "";
            // Finds the config car type whose id equals the driver's carType and takes its name
            // plus two spaces, then appends the name of the carBody entry with the matching id.
            // With no config, an empty list or no match, carType stays empty, and if several types
            // match, the last one wins.
            if (configBean != null && configBean.carType.size() != 0) {
                for (int i = 0;i < configBean.carType.size();i++) {
                    if(configBean.carType.get(i).id.equals(goodsBean.driverInfo.carInfo.carType)) {
                        carType = configBean.carType.get(i).name + "  ";
                        //车型
                        for (int j = 0;j < configBean.carType.get(i).carBodyList.size();j++) {
                            if(configBean.carType.get(i).carBodyList.get(j).id.equals(goodsBean.driverInfo.carInfo.carBody)) {
                                carType += configBean.carType.get(i).carBodyList.get(j).name;
                            }
                        }
                    }
                }
            }
            // The plate comes first, so with no match the text is the plate followed by two
            // spaces.
            carDetail.setText(goodsBean.driverInfo.carInfo.plateId + "  " + carType);
            // A null licenseId hides the line instead of leaving older text visible.
            if (goodsBean.driverInfo.licenseId != null) {
                licenseId.setVisibility(View.VISIBLE);
                licenseId.setText(StringUntil.hideLicenseId(goodsBean.driverInfo.licenseId));
            } else {
                licenseId.setVisibility(View.GONE);
            }

            //月卡师傅
            if(goodsBean.driverInfo.level == 4){
                driverType.setVisibility(View.VISIBLE);
            }else {
                driverType.setVisibility(View.GONE);
            }
            // %.0f needs finishedBills to be a floating-point type; 12.0 shows as 12.
            serverNumber.setText(String.format("已服务 %.0f 单", goodsBean.driverInfo.finishedBills));

            // An empty avatar URL leaves the current image in place.
            if (!TextUtils.isEmpty(goodsBean.driverInfo.avatar)) {
                avatar.setImageURI(Uri.parse(goodsBean.driverInfo.avatar));
            }
        }
    }

    /**
     * 初始化视图
     */
    private void bindViews() {
        driverInfoLayout = (LinearLayout) findViewById(R.id.driver_info_layout);
        driverLocationLayout = (LinearLayout) findViewById(R.id.driver_location_layout);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        driverName = (TextView) findViewById(R.id.driver_name);
        driverScores = (TextView) findViewById(R.id.driver_scores);
        driverType = (TextView) findViewById(R.id.driver_type);
        serverNumber = (TextView) findViewById(R.id.server_number);
        carDetail = (TextView) findViewById(R.id.car_detail);
        licenseId = (TextView) findViewById(R.id.licenseId);
        phoneButton = (ImageButton) findViewById(R.id.phone);
        infoText = (TextView) findViewById(R.id.info);
        addressInfo = (TextView) findViewById(R.id.addressInfo);
        refreshButton = (ImageButton) findViewById(R.id.refresh);

        timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        timeText = (TextView) findViewById(R.id.time_tv);
        failedLayout = (LinearLayout) findViewById(R.id.failed_layout);
        succeedLayout = (LinearLayout) findViewById(R.id.succeed_layout);

        complaintLayout = (LinearLayout) findViewById(R.id.complaint_text);
        describeText = (TextView) findViewById(R.id.describe_tv);
        failedImage = (SimpleDraweeView) findViewById(R.id.failed_img);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        complaintButton = (Button) findViewById(R.id.complaint_btn);
        driverArriveText = (TextView) findViewById(R.id.Driver_arrive_text);

        completedLayout = (RelativeLayout) findViewById(R.id.completed_layout);
        ratingLayout = (LinearLayout) findViewById(R.id.Rating_layout);
        rateButton = (Button) findViewById(R.id.rate_btn);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        receiptPhoto = (SimpleDraweeView) findViewById(R.id.receipt_photo);

        cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        downText = (TextView) findViewById(R.id.down_tv);

        // All six clickable views route to the single onClick below, which compares v against each
        // field.
        phoneButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        complaintButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        receiptPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //呼叫司机
        if (v == phoneButton) {
            // Dials only when both the order and the driver's mobile are present; ACTION_DIAL
            // opens the dialer with the number filled in and places no call.
            if (currentOrder != null
                    && currentOrder.driverInfo.mobile != null) {
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:"
                        + currentOrder.driverInfo.mobile));// 启动
                mContext.startActivity(phoneIntent);
            }
        }
        //刷新司机位置
        else if (v == refreshButton) {
            // The rotation only animates the button; the location request below runs whatever the
            // animation state.
            Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
            refreshButton.startAnimation(rotateAnimation);
            // 获取司机定位
            loadDriverLocation();
        }
        //取消订单
        else if (v == cancelButton) {
            if (currentOrder != null && !TextUtils.isEmpty(currentOrder._id)) {
                // Cancelling first goes through CheckTimeOut for this order, and
                // WaitingCancelCallback handles its result.
                addApiCall(AccountRequest.CheckTimeOut(mContext, currentOrder._id,new WaitingCancelCallback(this)));
            }
        }
        //投诉司机
        else if (v == complaintButton) {
            //需要司机id和订单id
            if (!TextUtils.isEmpty(currentOrder.driverId) && !TextUtils.isEmpty(currentOrder._id)) {
                // The dialog is added as a fragment. commitAllowingStateLoss lets the commit go
                // through even after state was saved, at the cost of the dialog not being
                // restored.
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                ComplainDialog ComplainDialog = com.sydanor.yundaona.customer.client.ui.dialog.ComplainDialog.create(this);
                transaction.add(ComplainDialog, "ComplainDialog");
                transaction.commitAllowingStateLoss();
            }
        }
        //评分
        else if (v == rateButton) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // RateDialog reports back through Result on this activity, which implements
            // RateListener.
            RateDialog rateDialog = RateDialog.create(this);
            transaction.add(rateDialog, "RateDialog");
            transaction.commitAllowingStateLoss();
        }
        //回单照片
        else if (v == receiptPhoto) {
            // Opens the receipt preview only when the order has a non-empty signPhoto, passed
            // under "extra_url".
            if (currentOrder != null && !TextUtils.isEmpty(currentOrder.signPhoto)) {
                startActivity(new Intent(this, PreviewPhotoActivity.class)
                        .putExtra("extra_url", currentOrder.signPhoto));
            }
        }

    }

    /**
     * 提交投诉
     */
    @Override
    public void onSuccess() {

        // Called by ComplainDialog on confirmation; it files the complaint for the current order
        // and driver with a fixed reason text.
        addApiCall(OrderRequest.complaintDriver(mContext, currentOrder._id, currentOrder.driverId, "一小时未到投诉", new ComplaintCallBack(this)));
    }

    private void showRatingLayout() {
        // The rating view replaces the button, so rating cannot be reopened from this screen.
        ratingLayout.setVisibility(View.VISIBLE);
        rateButton.setVisibility(View.GONE);
    }

    /**
     * 打分返回
     */
    @Override
    public void Result(int rate, String remark) {
        // The progress bar appears before the request, and WaitingRateCallback also receives the
        // chosen rate.
        showProgressBar("打分中...");

        addApiCall(OrderRequest.rateDriver(mContext, rate, remark, currentOrder._id, new WaitingRateCallback(this,rate)));
    }

}
