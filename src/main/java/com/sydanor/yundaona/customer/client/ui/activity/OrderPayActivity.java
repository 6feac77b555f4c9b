/*
 * Shows an order awaiting payment and hands the payment off to WeChat Pay or Alipay. onCreate
 * reads the order id from the intent, binds the views and requests the order detail. The static
 * accessors let the outside listener and callback classes store the loaded goodsBean, redraw it
 * with showOrder, and start either payment. Tapping one of the two pay areas sets payMode, and the
 * pay button then asks the server for payment parameters for the order's transactionId. A
 * PaySuccessEvent on the EventBus starts GetFirstUnPayOrderIdIntentService and closes the page.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.eventbus.PaySuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.http.request.PayRequest;
import com.sydanor.yundaona.customer.client.server.GetFirstUnPayOrderIdIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OrderPayCloseListener;
import unnamed.OrderPayLoadCallback;
import unnamed.OrderPayJsonParamsCallback;
import unnamed.OrderPayStringParamsCallback;
import unnamed.PayTaskRunnable;
import unnamed.OrderPayResultHandler;

/**
 * 订单支付页面
 */
public class OrderPayActivity extends BaseHeadActivity implements View.OnClickListener {

    /**
     * Intent extra key whose string value is the order id read in onCreate.
     */
    public static final String EXTRAS_ID = "extras_id";
    /**
     * Order id from the intent, sent with the order detail request.
     */
    private String orderId;

    //微信支付
    public static final int PAY_MODE_WECHAT = 0x01;
    //支付宝
    public static final int PAY_MODE_ALIPAY = 0x02;

    //支付方式
    private int payMode = -1;

    //微信支付信息
    PayReq payReq = new PayReq();
    //微信支付API
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Handler bound to this activity and shared through getHandler, so code outside the class can
     * post results to the main thread.
     */
    private Handler handler = new OrderPayResultHandler(this);

    //订单信息
    private GoodsBean goodsBean;

    //HeadView
    private SimpleDraweeView avatarView;
    /**
     * Driver header views, filled by showOrder only when the order has driverInfo.
     */
    private TextView driverNameView;
    private TextView driverScoreView;
    private TextView serverNumberView;
    private TextView carDetailView;
    private TextView licenseIdView;
    private ImageButton phoneButton;

    /**
     * Bound in bindViews; nothing else in this class reads it.
     */
    private LinearLayout infoArea;

    //总额信息
    private TextView totalBillView;
    /**
     * Opens OrderBillDetailActivity with the order serialized as JSON.
     */
    private Button viewDetailButton;

    /**
     * Fee breakdown lines, each written as a formatted number followed by " 元".
     */
    private TextView baseBillView;
    private TextView returnBillView;
    private TextView couponBillView;

    //支付区
    private LinearLayout payArea;

    //微信支付
    private RelativeLayout wechatPayArea;
    /**
     * Only the select image changes at runtime; onClick swaps it between the selected and normal
     * drawables.
     */
    private ImageView wechatPayIcon;
    private TextView wechatPayTitle;
    private ImageView wechatPaySelect;

    //支付宝支付
    private RelativeLayout aliPayArea;
    /**
     * Alipay views, bound to the layout ids spelled aliyPay…; aliPaySelect toggles the same way as
     * wechatPaySelect.
     */
    private ImageView aliPayIcon;
    private TextView aliPayTitle;
    private ImageView aliPaySelect;

    //支付按钮
    private Button payButton;

    // Accessors used by the listener and callback classes
    public static GoodsBean setGoodsBean(OrderPayActivity activity, GoodsBean goodsBean) {
        // Stores the loaded order and returns it, so the caller can use the value in the same
        // expression.
        activity.goodsBean = goodsBean;
        return goodsBean;
    }

    /**
     * Runs showOrder, which draws nothing while goodsBean is still null.
     */
    public static void accessShowOrder(OrderPayActivity activity) {
        activity.showOrder();
    }

    /**
     * Lets a payment parameter callback start the Alipay thread with the server's order string.
     */
    public static void accessStartAlipay(OrderPayActivity activity, String orderInfo) {
        activity.startAlipay(orderInfo);
    }

    /**
     * Lets a payment parameter callback fill and send the WeChat PayReq from the server's JSON.
     */
    public static void accessStartWechatPay(OrderPayActivity activity, JSONObject jsonObject) {
        activity.startWechatPay(jsonObject);
    }

    /**
     * Returns the loaded order, or null before the detail request has succeeded.
     */
    public static GoodsBean getGoodsBean(OrderPayActivity activity) {
        return activity.goodsBean;
    }

    /**
     * Gives outside classes the activity's handler so they can deliver results to the main thread.
     */
    public static Handler getHandler(OrderPayActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_order_pay);
        // orderId must be read before loadOrderDetail(), which sends the detail request with it.
        // bindViews() also runs first, so the views exist before any result arrives.
        orderId = getIntent().getExtras().getString(EXTRAS_ID);
        bindViews();
        loadOrderDetail();

        // Registers for EventBus delivery to onEventMainThread; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // When the page is opened from a notification, that notification record is marked read and
        // the dao is closed right after.
        if (getIntent() != null && getIntent().hasExtra(EXTRAS_NOTIFICATION_ID)) {
            NotificationDao dao = new NotificationDao(mContext);
            dao.setRead(getIntent().getExtras().getLong(EXTRAS_NOTIFICATION_ID));
            dao.destroy();
        }
    }

    /**
     * Intent extra key holding the notification id, read as a long.
     */
    public static final String EXTRAS_NOTIFICATION_ID = "notification_id";

    /**
     * EventBus calls this on the main thread when a PaySuccessEvent is posted; it starts the
     * lookup of the first unpaid order and then closes this page.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        GetFirstUnPayOrderIdIntentService.start(mContext);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadOrderDetail() {
        showTitle("支付运单");
        showBackButton(new OrderPayCloseListener(this));
        showLoading();
        // The order detail is loaded asynchronously. Until goodsBean is set, showOrder() does
        // nothing.
        this.addApiCall(OrderRequest.getOrderDetail(mContext, orderId, new OrderPayLoadCallback(this)));
    }

    private void showOrder() {
        if (goodsBean != null) {

            if (goodsBean.driverInfo != null) {
                // Names longer than three characters are cut to the first three, so "ABCDE" shows
                // "ABC".
                if (goodsBean.driverInfo.name.length() > 3) {
                    driverNameView.setText(goodsBean.driverInfo.name.substring(0, 3));
                } else {
                    driverNameView.setText(goodsBean.driverInfo.name);
                }
                // Credit is shown with one decimal, so 4.56 becomes "4.6".
                driverScoreView.setText(String.format("%.1f", goodsBean.driverInfo.credit));

                // Looks up the car type id in the config, then the body id in that type's
                // carBodyList, giving "TypeName  BodyName". With no config or no match the text
                // stays empty, and only the plate is shown.
                ConfigBean configBean = AccountHelper.getConfigBean();
                String strCarType = "";
                if (configBean != null && configBean.carType.size() != 0) {
                    for (int i = 0; i < configBean.carType.size(); i++) {
                        if (configBean.carType.get(i).id.equals(goodsBean.driverInfo.carInfo.carType)) {
                            strCarType = configBean.carType.get(i).name + "  ";
                            for (int j = 0; j < configBean.carType.get(i).carBodyList.size(); j++) {
                                if (configBean.carType.get(i).carBodyList.get(j).id.equals(goodsBean.driverInfo.carInfo.carBody)) {
                                    strCarType = strCarType + configBean.carType.get(i).carBodyList.get(j).name;
                                }
                            }
                        }
                    }
                }
                carDetailView.setText(goodsBean.driverInfo.carInfo.plateId + "  " + strCarType);

                // The license view is hidden when the driver has no licenseId.
                if (goodsBean.driverInfo.licenseId != null) {
                    licenseIdView.setVisibility(View.VISIBLE);
                    licenseIdView.setText(goodsBean.driverInfo.licenseId);
                } else {
                    licenseIdView.setVisibility(View.GONE);
                }

                // Finished bills are shown with no decimals, so 12.0 becomes "已服务 12 单".
                serverNumberView.setText(String.format("已服务 %.0f 单", goodsBean.driverInfo.finishedBills));
                // The avatar is set only for a non-empty URL, so the view keeps its current image
                // otherwise.
                if (!TextUtils.isEmpty(goodsBean.driverInfo.avatar)) {
                    avatarView.setImageURI(Uri.parse(goodsBean.driverInfo.avatar));
                }
            }

            //总费用
            totalBillView.setText("￥" + StringUntil.formatNumber(goodsBean.feeTotalInfo.clientTotalBill));

            baseBillView.setText(StringUntil.formatNumber(goodsBean.feeTotalInfo.clientBaseBill) + " 元");
            returnBillView.setText(StringUntil.formatNumber(goodsBean.feeTotalInfo.driverReturnTripBill) + " 元");

            // With no coupon the amount is 0, so the coupon line still shows a zero discount.
            float couponMoney = goodsBean.couponInfo != null ? goodsBean.couponInfo.money : 0;

            // The discount is shown with a minus sign in orange, rendered through Html.fromHtml.
            couponBillView.setText(Html.fromHtml(
                    String.format("<font color='#ff9000'>-%s</font> 元", StringUntil.formatNumber(couponMoney))
            ));

        }
    }


    /**
     * Clicks are told apart by comparing the view against the bound fields.
     */
    @Override
    public void onClick(View v) {

        if (v == phoneButton) {

            // Does nothing until the order, its driver and the driver's mobile number are all
            // present.
            if (goodsBean == null || goodsBean.driverInfo == null || goodsBean.driverInfo.mobile == null) {
                return;
            }

            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
            // itself.
            Intent phoneIntent = new Intent("android.intent.action.DIAL");

            Uri data = Uri.parse("tel:" + goodsBean.driverInfo.mobile);

            phoneIntent.setData(data);

            mContext.startActivity(phoneIntent);

        } else if (v == viewDetailButton) {

            Intent intent = new Intent(mContext, OrderBillDetailActivity.class);
            intent.putExtra("extra_goods_bean", ConverUtil.objectToJson(goodsBean));
            startActivity(intent);

        } else if (v == payButton) {

            // payMode stays -1 until a pay area is tapped, so the button only prompts the user to
            // choose a payment method.
            if (payMode == PAY_MODE_ALIPAY) {
                requestAliPay();
            } else if (payMode == PAY_MODE_WECHAT) {
                requestWechatPay();
            } else {
                ToastHelper.ShowToast("请选择支付方式", mContext);
            }


        } else if (v == wechatPayArea) {

            // Both indicators are updated on each tap, so only the chosen method shows as
            // selected.
            wechatPaySelect.setImageResource(R.drawable.ic_circle_solid_green_selected);
            aliPaySelect.setImageResource(R.drawable.ic_circle_gray_normal);
            payMode = PAY_MODE_WECHAT;

        } else if (v == aliPayArea) {

            wechatPaySelect.setImageResource(R.drawable.ic_circle_gray_normal);
            aliPaySelect.setImageResource(R.drawable.ic_circle_solid_green_selected);
            payMode = PAY_MODE_ALIPAY;

        }
    }

    /**
     * Shows a progress bar and requests WeChat payment parameters for the order's transactionId;
     * the JSON callback receives the result.
     */
    private void requestWechatPay() {

        this.showProgressBar("正在请求");
        this.addApiCall(PayRequest.getWechatPay(mContext, goodsBean.transactionId, new OrderPayJsonParamsCallback(this)));

    }

    /**
     * Same as requestWechatPay, but asks for the Alipay order string, which goes to a string
     * callback.
     */
    private void requestAliPay() {

        this.showProgressBar("正在请求");
        this.addApiCall(PayRequest.getAliPay(mContext, goodsBean.transactionId, new OrderPayStringParamsCallback(this)));

    }

    /**
     * Runs PayTaskRunnable on a new thread, so the Alipay work stays off the main thread.
     */
    private void startAlipay(String orderInfo) {

        ToastHelper.ShowToast("正在打开支付宝支付…", mContext);

        Logger.i(orderInfo);

        Runnable payRunnable = new PayTaskRunnable(this, orderInfo);

        //启动支付宝线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void startWechatPay(JSONObject jsonObject) {

        ToastHelper.ShowToast("正在打开微信支付…", mContext);

        // Copies the seven server fields into payReq. A missing key throws JSONException at that
        // field; the exception is only printed, and sendReq still runs with the fields that were
        // set.
        try {
            payReq.appId       = jsonObject.getString("appid");
            payReq.partnerId = jsonObject.getString("partnerid");
            payReq.prepayId = jsonObject.getString("prepayid");
            payReq.packageValue = jsonObject.getString("package");
            payReq.nonceStr = jsonObject.getString("noncestr");
            payReq.timeStamp = jsonObject.getString("timestamp");
            payReq.sign = jsonObject.getString("sign");

        } catch (JSONException e) {

            e.printStackTrace();
        }

        Log.e("OrderPay",payReq.toString());
        // Registers the app id with the WeChat API, then hands the request to the WeChat app.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);

    }

    private void bindViews() {

        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        driverNameView = (TextView) findViewById(R.id.driver_name);
        driverScoreView = (TextView) findViewById(R.id.driver_scores);
        serverNumberView = (TextView) findViewById(R.id.server_number);
        carDetailView = (TextView) findViewById(R.id.car_detail);
        licenseIdView = (TextView) findViewById(R.id.licenseId);
        phoneButton = (ImageButton) findViewById(R.id.phone);

        infoArea = (LinearLayout) findViewById(R.id.infoArea);

        totalBillView = (TextView) findViewById(R.id.totalBill);
        viewDetailButton = (Button) findViewById(R.id.viewDetail);

        baseBillView = (TextView) findViewById(R.id.baseBill);
        returnBillView = (TextView) findViewById(R.id.returnBill);
        couponBillView = (TextView) findViewById(R.id.couponBill);

        payArea = (LinearLayout) findViewById(R.id.payArea);

        wechatPayArea = (RelativeLayout) findViewById(R.id.wechatPayArea);
        wechatPayIcon = (ImageView) findViewById(R.id.wechatPayIcon);
        wechatPayTitle = (TextView) findViewById(R.id.wechatPayTitle);
        wechatPaySelect = (ImageView) findViewById(R.id.wechatPaySelect);

        aliPayArea = (RelativeLayout) findViewById(R.id.aliyPayArea);
        aliPayIcon = (ImageView) findViewById(R.id.aliyPayIcon);
        aliPayTitle = (TextView) findViewById(R.id.aliyPayTitle);
        aliPaySelect = (ImageView) findViewById(R.id.aliyPaySelect);

        payButton = (Button) findViewById(R.id.pay);


        //bind events
        phoneButton.setOnClickListener(this);

        viewDetailButton.setOnClickListener(this);

        payButton.setOnClickListener(this);

        // Listeners go on the two area layouts, so onClick compares against the areas and not
        // against their inner views.
        aliPayArea.setOnClickListener(this);
        wechatPayArea.setOnClickListener(this);

    }
}
