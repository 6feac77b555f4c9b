/*
 * Looks up the first unpaid order in the background. start queues this IntentService, and its
 * worker thread calls OrderRequest.getFirstUnPayOrder with a FirstUnPayOrderIdCallback created on
 * this service. The service does nothing else with the result itself.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.OrderRequest;

import unnamed.FirstUnPayOrderIdCallback;

/**
 * 获取当前未支付的第一个订单的id.
 */
public class GetFirstUnPayOrderIdIntentService extends IntentService {
    public static void start(Context context) {
        Intent starter = new Intent(context, GetFirstUnPayOrderIdIntentService.class);
        context.startService(starter);
    }

    public GetFirstUnPayOrderIdIntentService() {
        super("GetFirstUnPayOrderIdIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FirstUnPayOrderIdCallback callback = new FirstUnPayOrderIdCallback(this);
        OrderRequest.getFirstUnPayOrder(callback);
    }
}
