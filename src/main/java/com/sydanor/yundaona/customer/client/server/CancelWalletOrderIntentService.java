/*
 * Cancels a wallet recharge order in the background. start stores the order id under the extra
 * "id", and the worker thread reads it back and sends it to
 * WalletRequest.cancleWalletRechargeOrderSn with a CancelWalletOrderCallBack holding this service.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydanor.yundaona.customer.client.http.request.WalletRequest;

import unnamed.CancelWalletOrderCallBack;

/**
 * 取消钱包充值订单.
 */
public class CancelWalletOrderIntentService extends IntentService {
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, CancelWalletOrderIntentService.class);
        starter.putExtra("id", id);
        context.startService(starter);
    }

    public CancelWalletOrderIntentService() {
        // The name only labels the worker thread.
        super("UserInfoRefreshIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        String id = bundle.getString("id");
        WalletRequest.cancleWalletRechargeOrderSn(id, new CancelWalletOrderCallBack(this));
    }
}
