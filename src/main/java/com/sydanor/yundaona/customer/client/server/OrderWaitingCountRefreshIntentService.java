/*
 * Refreshes the count of waiting orders in the background. start queues this IntentService, and
 * its worker thread checks AccountHelper.isLogin; only for a logged-in user does it pass an
 * OrderWaitingCountCallback created on this service to OrderRequest.getWaitingOrderCount.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;

import unnamed.OrderWaitingCountCallback;

/**
 * 刷新等待中订单数量.
 */
public class OrderWaitingCountRefreshIntentService extends IntentService {
    public static void start(Context context) {
        Intent starter = new Intent(context, OrderWaitingCountRefreshIntentService.class);
        context.startService(starter);
    }

    public OrderWaitingCountRefreshIntentService() {
        super("OrderWaitingCountRefreshIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean isLogin = AccountHelper.isLogin();
        // When the user is not logged in, no request is sent and no callback is created.
        if (isLogin) {
            final OrderWaitingCountCallback callBack = new OrderWaitingCountCallback(this);
            OrderRequest.getWaitingOrderCount(callBack);
        }
    }
}
