/*
 * Lets the user pay for one recharge template that is passed as JSON under EXTRAS_DATA. Tapping a
 * payment area sets payMode. The pay button then requests a recharge order number, with a separate
 * callback class for each mode. Through the static accessors those callbacks can store orderSn,
 * set paying, and start openWechatPay or openAliPay. Leaving through closePage cancels the stored
 * order through a background service unless paying is set; PaySuccessEvent sets it before closing.
 * EventBus registration in onCreate is paired with unregistration in onDestroy, and
 * UserInfoRefreshEvent redraws the balance.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.bean.WalletRechargeListBean;
import com.sydanor.yundaona.customer.client.eventbus.PaySuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.WalletRequest;
import com.sydanor.yundaona.customer.client.server.CancelWalletOrderIntentService;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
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

import unnamed.WalletRechargeClickListener;
import unnamed.WalletRechargeWechatCallBack;
import unnamed.WalletRechargeAliPayCallBack;
import unnamed.AliPayRunnable;
import unnamed.WalletRechargePayResultHandler;

public class WalletRechargeActivity extends BaseHeadActivity implements View.OnClickListener {

    /**
     * Values for payMode; its initial -1 means none is chosen, and onClick then refuses to pay.
     */
    public static final int PAY_MODE_WECHAT = 1;
    public static final int PAY_MODE_ALIPAY = 2;

    public static final String EXTRAS_DATA = "extras_data";

    /**
     * One request object is reused; openWechatPay overwrites each of its fields before sending.
     */
    PayReq payReq = new PayReq();
    /**
     * Created during field initialisation, before onCreate runs, with this activity as the
     * context.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    private WalletRechargeListBean.Template rechargeTemplate;
    private UserBean user;

    // 微信
    private RelativeLayout wechatPayArea;
    private ImageView wechatPayIcon;
    private TextView wechatPayTitle;
    private ImageView wechatSelectIcon;

    // 支付宝
    private RelativeLayout aliPayArea;
    private ImageView aliPayIcon;
    private TextView aliPayTitle;
    private ImageView aliPaySelectIcon;

    private int payMode = -1;

    private Button payButton;
    private TextView agreementText;

    private LinearLayout infoArea;
    private TextView totalBillText;
    private TextView walletText;
    private TextView templateText;
    private TextView descText;
    private LinearLayout payArea;


    /**
     * 充值订单号
     */
    private String orderSn;

    // 供回调类访问
    public static String setOrderSn(WalletRechargeActivity activity, String orderSn) {
        activity.orderSn = orderSn;
        return orderSn;
    }

    /**
     * Closes the screen through closePage.
     */
    public static void finishPage(WalletRechargeActivity activity) {
        activity.closePage();
    }

    public static void startWechatPay(WalletRechargeActivity activity, JSONObject jsonObject) {
        activity.openWechatPay(jsonObject);
    }

    /**
     * Setting paying to true stops closePage from cancelling the stored order.
     */
    public static boolean setPaying(WalletRechargeActivity activity, boolean paying) {
        activity.paying = paying;
        return paying;
    }

    public static String getOrderSn(WalletRechargeActivity activity) {
        return activity.orderSn;
    }

    public static void startAliPay(WalletRechargeActivity activity, String orderInfo) {
        activity.openAliPay(orderInfo);
    }

    public static Handler getHandler(WalletRechargeActivity activity) {
        return activity.handler;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Requires EXTRAS_DATA to hold the template JSON; initView reads its transactionType,
        // payInfo and productInfo.
        rechargeTemplate = (WalletRechargeListBean.Template) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRAS_DATA), WalletRechargeListBean.Template.class);
        user = AccountHelper.getUser();

        setContentView(R.layout.activity_wallet_recharge);

        findViews();
        // findViews must run before initView, because initView writes into the views it looks up.
        initView();

        // Registration comes after the views exist, so event handlers can update them; the
        // onEventMainThread handlers run on the UI thread.
        EventBus.getDefault().register(this);
    }


    private void closePage() {
        // A recharge order left unpaid is cancelled on the way out.
        if (!paying && orderSn != null) {
            CancelWalletOrderIntentService.start(mContext, orderSn);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * Re-reads the account after a refresh and redraws the balance and the account name.
     */
    public void onEventMainThread(UserInfoRefreshEvent event) {
        user = AccountHelper.getUser();
        showBalance();
    }


    public void onEventMainThread(PaySuccessEvent event) {
        // paying is set before closePage so the paid order is not cancelled; the refresh service
        // is started so the new balance is fetched.
        paying = true;
        UserInfoRefreshIntentService.start(mContext);

        closePage();
    }

    private void showBalance() {
        // The balance is wrapped in an HTML font tag and rendered with Html.fromHtml;
        // user.walletInfo must be non-null.
        walletText.setText(Html.fromHtml(String.format("用户余额：<font color='#ff9000'>%s</font> 元", StringUntil.formatNumber(user.walletInfo.getShowTotal()))));
        totalBillText.setText("充值账户：" + user.name);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        showTitle("立即充值");
        showBackButton(new WalletRechargeClickListener(this));

        showBalance();
        String txt = "充值类型：";

        // Types 2 and 3 give the same text; any other type leaves only the label.
        if (rechargeTemplate.transactionType == 2) {
            txt = "充值类型：" + "<font color='#ff9000'>" + rechargeTemplate.payInfo.money + "</font> 元";
        } else if (rechargeTemplate.transactionType == 3) {
            txt = "充值类型：" + "<font color='#ff9000'>" + rechargeTemplate.payInfo.money + "</font> 元";
        }

        templateText.setText(Html.fromHtml(txt));
        descText.setText(Html.fromHtml("赠送服务：" + rechargeTemplate.productInfo.desc));

        // 充值协议链接
        SpannableString spannableString = new SpannableString("同意并阅读《示例物流充值协议》");
        // 可点击字体设置
        AgreementSpan clickSpan = new AgreementSpan();
        // The span starts at index 5, right after the five-character lead-in, so only the
        // bracketed agreement title is clickable.
        spannableString.setSpan(clickSpan, 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // A transparent highlight stops a tap from leaving a coloured block over the text.
        agreementText.setHighlightColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span never
        // fires.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        // The pay button dispatches on payMode; with no mode chosen, only a toast is shown and no
        // request is made.
        if (view == payButton) {
            if (payMode == PAY_MODE_ALIPAY) {
                requestAliPayOrder();
            } else if (payMode == PAY_MODE_WECHAT) {
                requestWechatOrder();
            } else {
                ToastHelper.ShowToast("请选择支付方式", mContext);
            }
        } else if (view == agreementText) {

        } else if (view == wechatPayArea) {
            // Choosing an area swaps the two indicator icons and records the mode; the choice can
            // change any number of times before paying.
            wechatSelectIcon.setImageResource(R.drawable.ic_circle_solid_green_selected);
            aliPaySelectIcon.setImageResource(R.drawable.ic_circle_gray_normal);
            payMode = PAY_MODE_WECHAT;
        } else if (view == aliPayArea) {
            wechatSelectIcon.setImageResource(R.drawable.ic_circle_gray_normal);
            aliPaySelectIcon.setImageResource(R.drawable.ic_circle_solid_green_selected);
            payMode = PAY_MODE_ALIPAY;
        }
    }

    private void requestWechatOrder() {
        showProgressBar("正在请求");
        // Both modes request an order number for the same template; only the callback class
        // differs.
        addApiCall(WalletRequest.getWalletRechargeOrderSn(mContext, rechargeTemplate.template, new WalletRechargeWechatCallBack(this)));
    }

    private void requestAliPayOrder() {
        showProgressBar("正在请求");
        addApiCall(WalletRequest.getWalletRechargeOrderSn(mContext, rechargeTemplate.template, new WalletRechargeAliPayCallBack(this)));
    }

    private void openAliPay(String orderInfo) {
        ToastHelper.ShowToast("正在打开支付宝支付…", mContext);
        Logger.i(orderInfo);
        // The AliPay work runs on a new thread; the handler field, created on the UI thread when
        // the activity is constructed, is exposed through getHandler for results.
        Runnable o = new AliPayRunnable(WalletRechargeActivity.this, orderInfo);
        Thread payThread = new Thread(o);
        payThread.start();

    }

    /**
     * Set through setPaying and by PaySuccessEvent; while true, closePage leaves the order alone.
     */
    private boolean paying = false;

    private Handler handler = new WalletRechargePayResultHandler(WalletRechargeActivity.this);


    private void openWechatPay(JSONObject jsonObject) {
        ToastHelper.ShowToast("正在打开微信支付…", mContext);

        try {
            // Server keys are lower-case and map onto PayReq fields; for example, package becomes
            // packageValue.
            payReq.appId = jsonObject.getString("appid");
            payReq.partnerId = jsonObject.getString("partnerid");
            payReq.prepayId = jsonObject.getString("prepayid");//微信支付订单号
            payReq.packageValue = jsonObject.getString("package");
            payReq.nonceStr = jsonObject.getString("noncestr");
            payReq.timeStamp = jsonObject.getString("timestamp");
            payReq.sign = jsonObject.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("orion", payReq.toString());
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);
        return;
    }


    private void findViews() {
        // 充值信息
        infoArea = (LinearLayout) findViewById(R.id.infoArea);
        totalBillText = (TextView) findViewById(R.id.totalBill);
        walletText = (TextView) findViewById(R.id.wallet);
        templateText = (TextView) findViewById(R.id.template);
        descText = (TextView) findViewById(R.id.desc);

        // 支付区域
        payArea = (LinearLayout) findViewById(R.id.payArea);
        wechatPayIcon = (ImageView) findViewById(R.id.wechatPayIcon);
        wechatPayTitle = (TextView) findViewById(R.id.wechatPayTitle);
        wechatSelectIcon = (ImageView) findViewById(R.id.wechatPaySelect);
        aliPayIcon = (ImageView) findViewById(R.id.aliyPayIcon);
        aliPayTitle = (TextView) findViewById(R.id.aliyPayTitle);
        aliPaySelectIcon = (ImageView) findViewById(R.id.aliyPaySelect);

        payButton = (Button) findViewById(R.id.pay);
        agreementText = (TextView) findViewById(R.id.agreement);
        aliPayArea = (RelativeLayout) findViewById(R.id.aliyPayArea);
        wechatPayArea = (RelativeLayout) findViewById(R.id.wechatPayArea);


        // All four listeners route into onClick, which tells the views apart by identity.
        payButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        aliPayArea.setOnClickListener(this);
        wechatPayArea.setOnClickListener(this);
    }

    /**
     * An inner class, so it can read mContext from the enclosing activity.
     */
    class AgreementSpan extends ClickableSpan {
        public AgreementSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉下划线
            ds.setColor(ContextCompat.getColor(mContext, R.color.orange));
            ds.clearShadowLayer();
            // Draws the agreement title in orange with no shadow and no underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            ConfigBean configBean = AccountHelper.getConfigBean();
            // Without a loaded config or a protocol URL, the tap does nothing.
            if (configBean == null || configBean.rechargeProtocolUrl == null) {
                return;
            }
            CommonHelper.openWeb(mContext, configBean.rechargeProtocolUrl, "示例物流充值协议");
        }
    }
}
