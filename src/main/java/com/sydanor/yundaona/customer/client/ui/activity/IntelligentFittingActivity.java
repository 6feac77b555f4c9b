/*
 * Shows the waiting screen while an order, identified by the id in the launching intent, is
 * matched with a vehicle: it loads the order detail on creation and plays an animated scanning
 * image that is attached on resume and detached on pause. EventBus events drive the rest. A cancel
 * event for this id finishes the screen, snag-number events keep a running count per goods id in
 * FindDriverNumDatabaseHelper, and a success event stops the countdown and shows a success dialog,
 * held back until onResume if the screen is not in front. Static accessors let the listener,
 * callback, runnable and timer classes built with this activity read and set its private state.
 * onDestroy unregisters from the bus and cancels both timers.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.db.FindDriverNumDatabaseHelper;
import com.sydanor.yundaona.customer.client.eventbus.OrderCancelEvent;
import com.sydanor.yundaona.customer.client.eventbus.ServiceInEvent;
import com.sydanor.yundaona.customer.client.eventbus.SnagNumberChangeEvent;
import com.sydanor.yundaona.customer.client.eventbus.SnagSuccessEvent;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.ui.dialog.SuccessDialogFragment;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import unnamed.IntelligentFittingSuccessDialogTimer;
import unnamed.IntelligentFittingNoOrderRunnable;
import unnamed.IntelligentFittingBackClickListener;
import unnamed.IntelligentFittingOrderDetailClickListener;
import unnamed.IntelligentFittingLoadCallBack;
import unnamed.CallServiceClickListener;
import unnamed.IntelligentFittingCancelClickListener;

/**
 * 智能配货界面
 */
public class IntelligentFittingActivity extends BaseHeadActivity {
    /**
     * Intent extra key for the order id; onCreate reads it through getExtras() with no null check,
     * so the launching intent must carry extras holding this key.
     */
    public static String EXTRAS_ID = "extras_id";

    /**
     * 待配货图片
     */
    private SimpleDraweeView scanningImage;
    /**
     * 待配货图片控制器
     */
    private DraweeController draweeController;
    /**
     * 底部提示信息
     */
    private TextView tipsText;
    /**
     * 倒计时文本
     */
    private TextView waitingTime;
    /**
     * Order id from the intent; matched against cancel and service events, and replaced by the id
     * carried in a success event.
     */
    public String id;
    /**
     * 呼叫客服
     */
    private ImageButton callServiceButton;
    /**
     * 配货成功的弹窗
     */
    private SuccessDialogFragment successDialog;
    /**
     * 倒计时操作
     */
    private CountDownTimer countDownTimer;
    /**
     * 手指滑动文字
     */
    private TextView commentTips;
    /**
     * 配货文字
     */
    private TextView fittingText;
    /**
     * 产生抢单数量
     */
    private int snagNumber = 0;

    /**
     * 底部布局
     */
    private RelativeLayout bottomLayout;

    /**
     * Bottom button; findViews attaches IntelligentFittingCancelClickListener to it.
     */
    private Button submitButton;
    /**
     * 配货车辆
     */
    private ImageView noCarImage;

    /**
     * Null until assigned through setGoods; snag counts are written to the database only once it
     * and its _id are non-null.
     */
    private GoodsBean goods;
    /**
     * 司机抢单数量记录
     */
    private FindDriverNumDatabaseHelper driverDbHelper;

    /**
     * 配货成功时页面未显示，等待 Resume 后再处理
     */
    private boolean pendingSuccess = false;
    /**
     * 是否已经 Resume
     */
    private boolean resumed = false;

    /**
     * Posts and removes noOrderRunnable; other classes reach both through getHandler and
     * getNoOrderRunnable.
     */
    private Handler handler = new Handler();

    /**
     * Built when the activity object is constructed, before onCreate, and handed out through
     * getNoOrderRunnable.
     */
    private Runnable noOrderRunnable = new IntelligentFittingNoOrderRunnable(this);

    /**
     * From here to getCountDownTimer, static accessors give the helper classes access to private
     * fields; each setter returns the value it stored.
     */
    public static int setSnagNumber(IntelligentFittingActivity activity, int snagNumber) {
        activity.snagNumber = snagNumber;
        return snagNumber;
    }

    public static CountDownTimer setCountDownTimer(IntelligentFittingActivity activity, CountDownTimer countDownTimer) {
        activity.countDownTimer = countDownTimer;
        return countDownTimer;
    }

    public static GoodsBean setGoods(IntelligentFittingActivity activity, GoodsBean goods) {
        activity.goods = goods;
        return goods;
    }

    public static SuccessDialogFragment getSuccessDialog(IntelligentFittingActivity activity) {
        return activity.successDialog;
    }

    /**
     * Static bridge so timer classes can format remaining milliseconds with the private formatter
     * below.
     */
    public static String formatCountdown(IntelligentFittingActivity activity, long mss) {
        return activity.formatCountdown(mss);
    }

    public static DraweeController getDraweeController(IntelligentFittingActivity activity) {
        return activity.draweeController;
    }

    public static SimpleDraweeView getScanningImage(IntelligentFittingActivity activity) {
        return activity.scanningImage;
    }

    public static TextView getFittingText(IntelligentFittingActivity activity) {
        return activity.fittingText;
    }

    public static TextView getCommentTips(IntelligentFittingActivity activity) {
        return activity.commentTips;
    }

    public static RelativeLayout getBottomLayout(IntelligentFittingActivity activity) {
        return activity.bottomLayout;
    }

    public static Button getSubmitButton(IntelligentFittingActivity activity) {
        return activity.submitButton;
    }

    public static ImageView getNoCarImage(IntelligentFittingActivity activity) {
        return activity.noCarImage;
    }

    public static GoodsBean getGoods(IntelligentFittingActivity activity) {
        return activity.goods;
    }

    public static FindDriverNumDatabaseHelper getDriverDbHelper(IntelligentFittingActivity activity) {
        return activity.driverDbHelper;
    }

    public static TextView getWaitingTime(IntelligentFittingActivity activity) {
        return activity.waitingTime;
    }

    public static Runnable getNoOrderRunnable(IntelligentFittingActivity activity) {
        return activity.noOrderRunnable;
    }

    public static Handler getHandler(IntelligentFittingActivity activity) {
        return activity.handler;
    }

    public static int getSnagNumber(IntelligentFittingActivity activity) {
        return activity.snagNumber;
    }

    public static CountDownTimer getCountDownTimer(IntelligentFittingActivity activity) {
        return activity.countDownTimer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read before anything else because initViews sends this id in the order-detail request.
        id = getIntent().getExtras().getString(EXTRAS_ID);
        setContentView(R.layout.activity_intelligent_fitting);

        // Created before registering on the bus, because snag-number events write through it.
        driverDbHelper = new FindDriverNumDatabaseHelper(mContext);

        // Must run before initViews, which sets the controller on scanningImage and a listener on
        // callServiceButton.
        findViews();

        initViews();

        // Registered last, so no event reaches a handler before the views and database helper
        // exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A success event that arrived while paused set pendingSuccess; the dialog is shown here
        // once, and the flag is cleared first so a later resume does not show it again.
        resumed = true;
        if (pendingSuccess) {
            pendingSuccess = false;
            showSuccessDialog();
        }
        // Attaching only while resumed keeps the animation playing just while the screen is in
        // front; onPause detaches it.
        if (draweeController != null) {
            draweeController.onAttach();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (draweeController != null) {
            draweeController.onDetach();
        }
    }

    /**
     * 显示配货成功弹窗，并启动定时器
     */
    private void showSuccessDialog() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        successDialog = SuccessDialogFragment.create("配车成功");
        ft.add(successDialog, "SuccessDialogFragment");
        // commitAllowingStateLoss lets the dialog be added even if the instance state has already
        // been saved, instead of throwing.
        ft.commitAllowingStateLoss();
        // Timer of 2000 ms with 1000 ms ticks; kept in fittingTimer so onDestroy can cancel it.
        fittingTimer = new IntelligentFittingSuccessDialogTimer(IntelligentFittingActivity.this, 2000, 1000L);
        fittingTimer.start();
    }

    /**
     * 格式化倒计时
     *
     * @param mss 毫秒数
     * @return mm:ss
     */
    private String formatCountdown(long mss) {
        // Example: 125000 ms gives minutes 2 and seconds 5, so "2:05"; the % 60 on minutes wraps
        // whole hours, so 3600000 ms gives "0:00".
        long minutes = (mss / 1000 / 60) % 60;
        long seconds = (mss / 1000) % 60;
        return String.format("%d:%02d", minutes, seconds);//不足2两位补0
    }

    private void initViews() {
        showTitle(R.string.title_activity_Intelligent_Fitting);
        showBackButton(new IntelligentFittingBackClickListener(this));
        showRightButton("运单详情", new IntelligentFittingOrderDetailClickListener(this));

        showLoading();
        // The loading indicator is shown first; the request goes through addApiCall and its result
        // goes to IntelligentFittingLoadCallBack.
        addApiCall(OrderRequest.getOrderDetail(mContext, id, new IntelligentFittingLoadCallBack(this)));

        // Auto-playing animated image; the controller is kept so onResume and onPause can attach
        // and detach it.
        draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res:///2131099648"))//设置uri
                .build();
        scanningImage.setController(draweeController);
        callServiceButton.setOnClickListener(new CallServiceClickListener(this));
    }

    public void onEventMainThread(OrderCancelEvent event) {
        // Only a cancel for this screen's order closes it; events for other orders are ignored.
        if (id.equals(event.id)) {
            finish();
        }
    }

    /**
     * 收到司机抢单数量更变的事件
     */
    public void onEventMainThread(SnagNumberChangeEvent event) {
        if (goods != null && goods._id != null) {
            // The first event (snagNumber still 0) inserts a row with event.num. Later events read
            // the stored value as a string, parse it, add event.num and update it. Example: events
            // with num 3 then 2 store 3, then 5. Integer.parseInt throws NumberFormatException if
            // the stored text is not a number.
            if (snagNumber == 0) {
                driverDbHelper.add(goods._id, event.num);
            } else {
                int query = Integer.parseInt(driverDbHelper.query(goods._id));
                query = query + event.num;
                driverDbHelper.update(goods._id, query);
            }
        }
        // Holds the latest event's num rather than the total, and is set even when goods is still
        // null.
        snagNumber = event.num;
    }

    /**
     * 消失页面所有布局等待配车成功定时器
     */
    private CountDownTimer fittingTimer;

    /**
     * 收到配货成功的事件
     */
    public void onEventMainThread(SnagSuccessEvent event) {
        // The countdown is stopped before anything else, so it no longer ticks once matching has
        // succeeded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        id = event.id;
        // Fragment transactions and the dialog timer are started only while resumed; otherwise the
        // work waits for onResume.
        if (!resumed) {
            pendingSuccess = true;
        } else {
            showSuccessDialog();
        }
    }

    /**
     * 收到客服介入事件
     */
    public void onEventMainThread(ServiceInEvent event) {
        // Only events whose goodsId equals this order stop the countdown; no dialog or navigation
        // follows here.
        if (event.goodsId.equals(id)) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Logger.i("收到客服介入事件");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed activity; both timers are cancelled so
        // their callbacks do not touch released views.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fittingTimer != null) {
            fittingTimer.cancel();
        }
    }


    private void findViews() {
        commentTips = (TextView) findViewById(R.id.comment_tips);
        fittingText = (TextView) findViewById(R.id.fitting_text);
        scanningImage = (SimpleDraweeView) findViewById(R.id.scanning);
        waitingTime = (TextView) findViewById(R.id.waitingTime);
        tipsText = (TextView) findViewById(R.id.tips);
        callServiceButton = (ImageButton) findViewById(R.id.call_service);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        submitButton = (Button) findViewById(R.id.submit);
        noCarImage = (ImageView) findViewById(R.id.no_car_img);
        // The submit button's listener is set here rather than in initViews.
        submitButton.setOnClickListener(new IntelligentFittingCancelClickListener(this));
    }
}
