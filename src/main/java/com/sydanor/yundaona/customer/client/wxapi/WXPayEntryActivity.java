/*
 * Hands the launching intent to the WeChat SDK with this activity as the handler, then closes at
 * once, so the screen shows nothing of its own. A successful result is posted on the EventBus, as
 * an order payment or as a plain payment, chosen by a static flag. Any other result shows a
 * failure toast.
 */
package com.sydanor.yundaona.customer.client.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sydanor.yundaona.customer.client.eventbus.PayOrderSuccessEvent;
import com.sydanor.yundaona.customer.client.eventbus.PaySuccessEvent;
import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果：WeChat starts this screen, by this fixed name, with the result of a payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 means success, and any other code ends in the failure toast.
        if (resp.errCode == 0) {
            if (BeSureOrderActivity.IS_ORDER_PAY) {
                // The flag is cleared before posting, so the next payment counts as a plain one
                // unless the flag is set again.
                BeSureOrderActivity.IS_ORDER_PAY = false;
                EventBus.getDefault().post(new PayOrderSuccessEvent());
            } else {
                EventBus.getDefault().post(new PaySuccessEvent());
            }
        } else {
            ToastHelper.ShowToast("支付失败", this);
        }
    }
}
