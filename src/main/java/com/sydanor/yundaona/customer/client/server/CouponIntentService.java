/*
 * Requests the currently usable coupon list in the background. star queues this IntentService, and
 * its worker thread hands a CouponCallback created with this service to
 * CouponRequest.getCouponAvaibleList.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.CouponRequest;

import unnamed.CouponCallback;

/**
 * 获取当前可用的优惠券列表.
 */
public class CouponIntentService extends IntentService {
    public static void star(Context context) {
        Intent starter = new Intent(context, CouponIntentService.class);
        context.startService(starter);
    }

    public CouponIntentService() {
        super("CouponIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CouponCallback callBack = new CouponCallback(this);
        CouponRequest.getCouponAvaibleList(callBack);
    }
}
