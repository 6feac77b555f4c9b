/*
 * Requests the expired coupon list in the background. start queues this IntentService, and its
 * worker thread passes a PassCouponCallback created with this service to
 * CouponRequest.getCouponPassList. The service stops itself once that call returns and no other
 * intent is queued.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.CouponRequest;

import unnamed.PassCouponCallback;

/**
 * 获取过期的卷列表.
 */
public class CouponPassIntentService extends IntentService {
    public static void start(Context context) {
        Intent starter = new Intent(context, CouponPassIntentService.class);
        context.startService(starter);
    }

    public CouponPassIntentService() {
        super("CouponPassIntentService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        PassCouponCallback callBack = new PassCouponCallback(this);
        CouponRequest.getCouponPassList(callBack);
    }
}
