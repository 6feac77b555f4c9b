/*
 * Shows the confirmation screen for a shipping order passed in as JSON, lets the user pick a
 * payment method, and submits the order. onCreate runs bindViews and then bindOrderData, which
 * parses the order, fills the site list, resolves car type names from the cached config and picks
 * a default payment method from the wallet balance. Tapping submit sends the order through
 * PublishRequest with a callback from package unnamed, and those callbacks reach back through the
 * static accessors to start Alipay or WeChat Pay, store the transaction id and re-query the goods.
 * EventBus events then refresh the balance row, show the payment success dialog, or hand over to
 * WaitingActivity.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.BeSureAdapter;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.eventbus.PayOrderSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.PublishSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.SnagSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.server.CouponIntentService;
import com.sydanor.yundaona.customer.client.ui.dialog.LoadingDialog;
import com.sydanor.yundaona.customer.client.ui.dialog.PayNoticeDialog;
import com.sydanor.yundaona.customer.client.ui.dialog.PaySuccessDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.TimeUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.view.MyListViewForScroll;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BeSureOrderCloseListener;
import unnamed.BeSureOrderPayCallback;
import unnamed.PayRunnable;
import unnamed.PayResultHandler;
import unnamed.BeSureOrderGoodsCallback;

public class BeSureOrderActivity extends BaseHeadActivity implements View.OnClickListener,
        PaySuccessDialog.PaySuccessListener {
    /**
     * Intent extra key whose value is the order as a JSON string; bindOrderData parses it into
     * publishGoods.
     */
    public static final String EXTRA_PUBLISH_GOODS = "extra_publish_goods";

    /**
     * Static, so it outlives this activity instance; the code here sets it to true after a WeChat
     * request is sent and never resets it.
     */
    public static boolean IS_ORDER_PAY = false;

    private ScrollView scrollView;

    private SimpleDraweeView insuranceImage;
    private MyListViewForScroll goodsListView;
    private TextView carTypeText;
    private TextView goodsInfoText;
    private TextView specialText;
    private TextView commentText;
    private TextView pushTypeText;
    private TextView useCarTimeText;
    private TextView walletMoneyText;
    private TextView payNoticeText;

    private LinearLayout walletLayout;
    private SimpleDraweeView rechargeImage;

    private CheckBox balanceCheckBox;
    private RelativeLayout wechatPayLayout;
    private CheckBox wechatCheckBox;
    private RelativeLayout alipayLayout;
    private CheckBox alipayCheckBox;

    private TextView priceText;
    private LinearLayout submitLayout;

    /**
     * Parsed order. It stays null when the intent lacks the extra, and submitOrder refuses to
     * submit in that case.
     */
    private PublicGoodsBean publishGoods;
    private BeSureAdapter goodsAdapter;
    private ConfigBean config;
    private UserBean user;
    /**
     * Filled in by the payment callback through setTransactionId; queryOrderGoods needs it to be
     * non-empty.
     */
    private String transactionId;
    /**
     * Holds one of the payType* codes and is copied into publishGoods.payType on submit. The
     * static payTypeNone is already -1 when this initializer runs, so a fresh screen starts with
     * no method chosen.
     */
    private int payType = payTypeNone;
    /**
     * Original bill of the order, kept so that resetPrice can restore clientTotalBill after any
     * change.
     */
    private int totalBill = 0;

    private LinearLayout commentLayout;
    private LinearLayout specialLayout;
    private LinearLayout goodsInfoLayout;

    /**
     * Payment method codes sent with the order; -1 means nothing is chosen, and submitOrder blocks
     * submission on it.
     */
    private static int payTypeNone = -1;
    private static int payTypeBalance = 5;
    private static int payTypeAlipay = 6;
    private static int payTypeWechat = 7;

    /**
     * A single request object reused for every WeChat payment; startWechatPay overwrites its
     * fields each time.
     */
    PayReq payRequest = new PayReq();
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null); //初始化一个WXAPI实例

    /**
     * Built around this activity and handed out through getHandler to the classes in package
     * unnamed.
     */
    private Handler handler = new PayResultHandler(this);

    // Accessors used by the listeners and callbacks in package unnamed
    public static int getPayType(BeSureOrderActivity activity) {
        return activity.payType;
    }

    /**
     * Stores the id on the activity and returns it, so a caller can assign it and use it in the
     * same expression.
     */
    public static String setTransactionId(BeSureOrderActivity activity, String transactionId) {
        activity.transactionId = transactionId;
        return transactionId;
    }

    public static void requestWechatPay(BeSureOrderActivity activity, JSONObject payJson) {
        activity.startWechatPay(payJson);
    }

    public static int getPayTypeBalance() {
        return payTypeBalance;
    }

    public static LinearLayout getSubmitLayout(BeSureOrderActivity activity) {
        return activity.submitLayout;
    }

    public static void requestAlipay(BeSureOrderActivity activity, String orderInfo) {
        activity.startAlipay(orderInfo);
    }

    public static int getPayTypeWechat() {
        return payTypeWechat;
    }

    public static Handler getHandler(BeSureOrderActivity activity) {
        return activity.handler;
    }

    public static int getPayTypeAlipay() {
        return payTypeAlipay;
    }

    /**
     * Lets the goods callback run the transaction lookup again.
     */
    public static void requestOrderGoods(BeSureOrderActivity activity) {
        activity.queryOrderGoods();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        showBackButton(new BeSureOrderCloseListener(this));
        showTitle(R.string.title_activity_be_sure_order);
        setContentView(R.layout.activity_be_sure_order);

        // Started before the views are bound, with the activity as its context.
        CouponIntentService.star(mContext);
        // bindViews must run before bindOrderData, because bindOrderData writes into the views and
        // the adapter that bindViews creates.
        bindViews();
        bindOrderData();
        // Registered only after the data is bound. onDestroy unregisters it, so EventBus no longer
        // delivers events to this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * Re-evaluates the balance after a user info refresh, such as a recharge. If the bill exceeds
     * the wallet's shown total, it shows the shortfall text and the recharge image and hides the
     * balance checkbox; otherwise it does the reverse. For example, a bill of 120 with a balance
     * of 80 shows the shortfall text with 80. payType is not touched, so the method chosen earlier
     * stays selected.
     */
    public void onEventMainThread(UserInfoRefreshEvent event) {
        if (publishGoods.clientTotalBill > AccountHelper.getUser().walletInfo.getShowTotal()) {
            walletMoneyText.setText(Html.fromHtml(String.format("<font color = '#ec0000'>余额不足,仅剩￥%s</font>",
                    StringUntil.formatNumber(AccountHelper.getUser().walletInfo.getShowTotal()))));
            balanceCheckBox.setVisibility(View.GONE);
            rechargeImage.setVisibility(View.VISIBLE);
        } else {
            walletMoneyText.setText(String.format("当前余额 ￥%s",
                    StringUntil.formatNumber(AccountHelper.getUser().walletInfo.getShowTotal())));
            balanceCheckBox.setVisibility(View.VISIBLE);
            rechargeImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindOrderData() {
        if (getIntent().hasExtra(EXTRA_PUBLISH_GOODS)) {
            publishGoods = (PublicGoodsBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRA_PUBLISH_GOODS), PublicGoodsBean.class);
            // Destination sites are added first and origin sites are then inserted at index 0, so
            // the list shows all origins before all destinations.
            goodsAdapter.entities.addAll(publishGoods.toSites);
            goodsAdapter.entities.addAll(0, publishGoods.fromSites);
            goodsAdapter.notifyDataSetChanged();//初始化列表数据
            totalBill = publishGoods.clientTotalBill;
            priceText.setText(String.format("￥%d", publishGoods.clientTotalBill));
            config = AccountHelper.getConfigBean();
            // When config is null, both third-party pay rows keep the visibility set in the
            // layout.
            if (config != null) {
                rechargeImage.setImageURI(Uri.parse(config.recharge_logo));
                if (config.isAllowedAlipay) {
                    alipayLayout.setVisibility(View.VISIBLE);
                } else {
                    alipayLayout.setVisibility(View.GONE);
                }
                if (config.isAllowedWxpay) {
                    wechatPayLayout.setVisibility(View.VISIBLE);
                } else {
                    wechatPayLayout.setVisibility(View.GONE);
                }
            }
            // For each needed car, finds the config car type with a matching id and copies its
            // name, then searches that type's body list for a matching body id. Each break stops
            // at the first match, and a car without a match keeps its names unset.
            if (config != null && config.carType.size() != 0) {
                for (int i = 0; i < publishGoods.needCars.size(); i++) {
                    for (int k = 0; k < config.carType.size(); k++) {
                        if (config.carType.get(k).id.equals(publishGoods.needCars.get(i).carType)) {
                            publishGoods.needCars.get(i).carTypeName = config.carType.get(k).name;
                            for (int j = 0; j < config.carType.get(k).carBodyList.size(); j++) {
                                if (config.carType.get(k).carBodyList.get(j).id.equals(publishGoods.needCars.get(i).carBody)) {
                                    publishGoods.needCars.get(i).carBodyName = config.carType.get(k).carBodyList.get(j).name;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                // Only the first car's type name is shown. This reads index 0, so it relies on
                // needCars having at least one entry whenever config lists car types.
                String title = publishGoods.needCars.get(0).carTypeName;
                carTypeText.setText(title);//绑定车型
            }

            // The checks run from least to most specific, and each setText overwrites the one
            // before, so the last check that holds decides the text. Example: name "steel", weight
            // 2, volume 0 sets "steel", then "2 吨", then "steel 2 吨", which is what stays on
            // screen.
            if (publishGoods.goodsInfo != null) {
                if (!TextUtils.isEmpty(publishGoods.goodsInfo.goodsName)) {
                    goodsInfoText.setText(publishGoods.goodsInfo.goodsName);
                }
                if (publishGoods.goodsInfo.totalWeight != 0) {
                    goodsInfoText.setText(publishGoods.goodsInfo.totalWeight + " 吨");
                }
                if (publishGoods.goodsInfo.totalVolume != 0) {
                    goodsInfoText.setText(publishGoods.goodsInfo.totalVolume + " 方");
                }
                if (publishGoods.goodsInfo.totalWeight != 0 && publishGoods.goodsInfo.totalVolume != 0) {
                    goodsInfoText.setText(publishGoods.goodsInfo.totalWeight + " 吨" + publishGoods.goodsInfo.totalVolume + " 方");
                }
                if (!TextUtils.isEmpty(publishGoods.goodsInfo.goodsName) && publishGoods.goodsInfo.totalWeight != 0) {
                    goodsInfoText.setText(publishGoods.goodsInfo.goodsName + " " + publishGoods.goodsInfo.totalWeight + " 吨");
                }
                if (!TextUtils.isEmpty(publishGoods.goodsInfo.goodsName) && publishGoods.goodsInfo.totalVolume != 0) {
                    goodsInfoText.setText(publishGoods.goodsInfo.goodsName + " " + publishGoods.goodsInfo.totalVolume + " 方");
                }
                if (!TextUtils.isEmpty(publishGoods.goodsInfo.goodsName) && publishGoods.goodsInfo.totalWeight != 0
                        && publishGoods.goodsInfo.totalVolume != 0) {
                    goodsInfoText.setText(publishGoods.goodsInfo.goodsName + " " + publishGoods.goodsInfo.totalWeight + " 吨"
                            + publishGoods.goodsInfo.totalVolume + " 方");
                }
                if (!TextUtils.isEmpty(publishGoods.goodsInfo.special)) {
                    specialText.setText(String.format("%s", publishGoods.goodsInfo.special));
                } else {
                    specialLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publishGoods.goodsInfo.comment)) {
                    commentText.setText(String.format("%s", publishGoods.goodsInfo.comment));
                } else {
                    commentLayout.setVisibility(View.GONE);
                }
                // The goods row is hidden only when the name, weight and volume are all absent.
                if (TextUtils.isEmpty(publishGoods.goodsInfo.goodsName) && publishGoods.goodsInfo.totalWeight == 0 && publishGoods.goodsInfo.totalVolume == 0) {
                    goodsInfoLayout.setVisibility(View.GONE);
                }
            } else {
                commentLayout.setVisibility(View.GONE);
                specialLayout.setVisibility(View.GONE);
                goodsInfoLayout.setVisibility(View.GONE);
            }
            // In common-driver mode the text shows how many drivers are in commonDrivers.
            if (publishGoods.sendToCommonDriver) {
                pushTypeText.setText(Html.fromHtml("推给  <font color='#fd9527'>" + publishGoods.commonDrivers.size() + "</font> 位常用司机"));
            } else {
                pushTypeText.setText(String.format("推给附近司机"));
            }
            if (publishGoods.isReservation) {
                useCarTimeText.setText(String.format("预约用车 %s", TimeUtil.getTimeStr(publishGoods.pickDt)));
            } else {
                useCarTimeText.setText("立即用车");
            }
            // Test orders always pay by balance. The WeChat and Alipay rows are hidden whatever
            // config allows, and the balance is not compared with the bill.
            if (publishGoods.isTest) {
                walletMoneyText.setText(String.format("当前余额 ￥%s",
                        StringUntil.formatNumber(AccountHelper.getUser().walletInfo.getShowTotal())));
                balanceCheckBox.setVisibility(View.VISIBLE);
                payType = payTypeBalance;
                balanceCheckBox.setChecked(true);
                wechatCheckBox.setChecked(false);
                alipayCheckBox.setChecked(false);
                wechatPayLayout.setVisibility(View.GONE);
                alipayLayout.setVisibility(View.GONE);
                resetPrice();
            } else if (publishGoods.clientTotalBill > AccountHelper.getUser().walletInfo.getShowTotal()) {
                //余额不足时，默认选中微信支付，没有余额选项
                if (wechatPayLayout.getVisibility() == View.VISIBLE) {
                    // This visibility test reflects config.isAllowedWxpay, which was applied
                    // above, so it has to come after the config block.
                    walletMoneyText.setText(Html.fromHtml(String.format("<font color = '#ec0000'>余额不足,仅剩￥%s</font>",
                            StringUntil.formatNumber(AccountHelper.getUser().walletInfo.getShowTotal()))));
                    balanceCheckBox.setVisibility(View.GONE);
                    rechargeImage.setVisibility(View.VISIBLE);
                    payType = payTypeWechat;
                    balanceCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(true);
                    alipayCheckBox.setChecked(false);
                } else {
                    //微信支付功能被关闭
                    walletMoneyText.setText(Html.fromHtml(String.format("<font color = '#ec0000'>余额不足,仅剩￥%s</font>",
                            StringUntil.formatNumber(AccountHelper.getUser().walletInfo.getShowTotal()))));
                    balanceCheckBox.setVisibility(View.GONE);
                    rechargeImage.setVisibility(View.VISIBLE);
                    // With no method chosen, the user must tap a visible pay row before
                    // submitOrder will proceed.
                    payType = payTypeNone;
                    balanceCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    alipayCheckBox.setChecked(false);
                }
                resetPrice();
            } else {
                walletMoneyText.setText(String.format("当前余额 ￥%s",
                        StringUntil.formatNumber(AccountHelper.getUser().walletInfo.getShowTotal())));
                balanceCheckBox.setVisibility(View.VISIBLE);
                rechargeImage.setVisibility(View.GONE);
                payType = payTypeBalance;
                balanceCheckBox.setChecked(true);
                wechatCheckBox.setChecked(false);
                alipayCheckBox.setChecked(false);
                resetPrice();
            }
        }
        // The user is read again even when the extra was missing. The insurance banner is picked
        // by user level 1, 2 or 3, any other level uses the level-one image, and nothing is loaded
        // when config is null.
        user = AccountHelper.getUser();
        if (user != null) {
            if (config != null) {
                if (user.level == 1) {
                    insuranceImage.setImageURI(Uri.parse(config.insurance_level_one));
                } else if (user.level == 2) {
                    insuranceImage.setImageURI(Uri.parse(config.insurance_level_two));
                } else if (user.level == 3) {
                    insuranceImage.setImageURI(Uri.parse(config.insurance_level_three));
                } else {
                    insuranceImage.setImageURI(Uri.parse(config.insurance_level_one));
                }
            }
        } else {
            ToastHelper.ShowToast("未知错误, 请退出重试", mContext);
        }
    }

    /**
     * Click listeners go on the whole rows rather than on the checkboxes, so tapping anywhere in a
     * row selects that method. The balance row is walletLayout.
     */
    private void bindViews() {
        insuranceImage = (SimpleDraweeView) findViewById(R.id.topPanel);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        goodsListView = (MyListViewForScroll) findViewById(R.id.list_view);
        carTypeText = (TextView) findViewById(R.id.car_type);
        goodsInfoText = (TextView) findViewById(R.id.goods_info);
        specialText = (TextView) findViewById(R.id.special);
        commentText = (TextView) findViewById(R.id.comment);
        pushTypeText = (TextView) findViewById(R.id.push_type);
        useCarTimeText = (TextView) findViewById(R.id.use_car_time);
        walletMoneyText = (TextView) findViewById(R.id.waletMoney);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        specialLayout = (LinearLayout) findViewById(R.id.special_layout);
        goodsInfoLayout = (LinearLayout) findViewById(R.id.goods_info_layout);
        rechargeImage = (SimpleDraweeView) findViewById(R.id.recharge);

        payNoticeText = (TextView) findViewById(R.id.pay_notice);
        walletLayout = (LinearLayout) findViewById(R.id.my_money_bag);
        wechatPayLayout = (RelativeLayout) findViewById(R.id.WeiX_pay);
        alipayLayout = (RelativeLayout) findViewById(R.id.aliyPay);
        balanceCheckBox = (CheckBox) findViewById(R.id.check_box1);
        wechatCheckBox = (CheckBox) findViewById(R.id.check_box2);
        alipayCheckBox = (CheckBox) findViewById(R.id.check_box3);
        priceText = (TextView) findViewById(R.id.price);
        submitLayout = (LinearLayout) findViewById(R.id.submit);

        // The adapter is attached while it is still empty; bindOrderData fills it later and
        // notifies it.
        goodsAdapter = new BeSureAdapter(mContext);
        goodsListView.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
        submitLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        payNoticeText.setOnClickListener(this);
        rechargeImage.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
    }

    /**
     * Adds the success dialog with this activity as its listener. commitAllowingStateLoss avoids
     * an exception if the state was already saved, but the dialog may then be lost when the
     * activity is restored.
     */
    public void onEventMainThread(PayOrderSuccessEvent event) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(PaySuccessDialog.create(this), "PaySuccessDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Once a driver takes the order, opens WaitingActivity with the event's id, posts
     * PublishSuccessEvent and closes this screen.
     */
    public void onEventMainThread(SnagSuccessEvent event) {
        startActivity(new Intent(mContext, WaitingActivity.class).putExtra(WaitingActivity.EXTRAS_ID, event.id));
        EventBus.getDefault().post(new PublishSuccessEvent());
        finish();
    }

    /**
     * Compares v by identity with the stored views. Each payment branch keeps exactly one checkbox
     * checked, matching payType.
     */
    @Override
    public void onClick(View v) {
        if (v == submitLayout) {
            submitOrder();
        } else if (v == walletLayout) {
            // The balance row can only be selected when the balance covers the bill; otherwise a
            // toast is shown and payType is left unchanged.
            if (publishGoods.clientTotalBill > AccountHelper.getUser().walletInfo.getShowTotal()) {
                ToastHelper.ShowToast("当前余额不足,请充值", mContext);
            } else {
                payType = payTypeBalance;
                balanceCheckBox.setChecked(true);
                wechatCheckBox.setChecked(false);
                alipayCheckBox.setChecked(false);
            }
        } else if (v == rechargeImage) {
            startActivity(new Intent(mContext, WalletTemplateActivity.class));
        } else if (v == wechatPayLayout) {
            // Choosing WeChat or Alipay does not check the balance.
            payType = payTypeWechat;
            balanceCheckBox.setChecked(false);
            wechatCheckBox.setChecked(true);
            alipayCheckBox.setChecked(false);
        } else if (v == alipayLayout) {
            payType = payTypeAlipay;
            balanceCheckBox.setChecked(false);
            wechatCheckBox.setChecked(false);
            alipayCheckBox.setChecked(true);
        } else if (v == payNoticeText) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(PayNoticeDialog.create(), "PayNoticeDialog");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Restores the original bill, drops any coupon and refreshes the price text. bindOrderData
     * calls it on every path that sets a default method.
     */
    private void resetPrice() {
        publishGoods.clientTotalBill = totalBill;
        publishGoods.couponInfo = null;
        priceText.setText(String.format("￥%d", publishGoods.clientTotalBill));
    }

    /**
     * Checks that an order exists and that a method is chosen, then disables the submit row to
     * block repeat taps while the request runs. This class never re-enables the row;
     * getSubmitLayout exposes it to package unnamed.
     */
    private void submitOrder() {
        if (publishGoods == null) {
            ToastHelper.ShowToast("未知错误,请返回重试", mContext);
            return;
        }
        if (payType == payTypeNone) {
            ToastHelper.ShowToast("请选择支付方式", mContext);
            return;
        }
        submitLayout.setClickable(false);
        publishGoods.payType = payType;
        showProgressBar("正在提交..");
        addApiCall(PublishRequest.publishGoods(mContext, publishGoods, new BeSureOrderPayCallback(this)));
    }

    /**
     * Runs PayRunnable on a new thread so the payment call stays off the main thread.
     */
    private void startAlipay(String orderInfo) {
        ToastHelper.ShowToast("正在打开支付宝支付…", mContext);
        Logger.i(orderInfo);
        PayRunnable payRunnable = new PayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's pay fields into payRequest. If a key is missing, the JSONException is
     * only printed, any later fields keep their earlier values, and the request is still
     * registered and sent. IS_ORDER_PAY is set only after sendReq.
     */
    private void startWechatPay(JSONObject payJson) {
        ToastHelper.ShowToast("正在打开微信支付…", mContext);
        try {
            payRequest.appId = payJson.getString("appid");
            payRequest.partnerId = payJson.getString("partnerid");
            payRequest.prepayId = payJson.getString("prepayid");
            payRequest.packageValue = payJson.getString("package");
            payRequest.nonceStr = payJson.getString("noncestr");
            payRequest.timeStamp = payJson.getString("timestamp");
            payRequest.sign = payJson.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("orion", payRequest.toString());
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payRequest);
        IS_ORDER_PAY = true;
    }

    /**
     * Called from PaySuccessDialog; it shows a loading dialog, then looks up the order's goods by
     * transaction id.
     */
    @Override
    public void onPositive() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(LoadingDialog.create(), "LoadingDialog");
        fragmentTransaction.commitAllowingStateLoss();
        queryOrderGoods();
    }

    /**
     * Needs transactionId from the pay callback; without it, only an error toast is shown.
     */
    private void queryOrderGoods() {
        if (TextUtils.isEmpty(transactionId)) {
            ToastHelper.ShowToast("未知错误, 请退出重试", mContext);
        } else {
            addApiCall(PublishRequest.getGoodsByTransaction(mContext, transactionId, new BeSureOrderGoodsCallback(this)));
        }
    }


}
