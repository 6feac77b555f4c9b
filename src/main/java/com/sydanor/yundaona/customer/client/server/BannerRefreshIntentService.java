/*
 * Fetches the home page banner data off the main thread. start queues an explicit intent for this
 * IntentService, and its worker thread builds a BannerRefreshCallBack around the service and hands
 * it to HomeRequest.getHomeBannerSync.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.HomeRequest;

import unnamed.BannerRefreshCallBack;

/**
 * 获取首页广告数据.
 */
public class BannerRefreshIntentService extends IntentService {
    /**
     * Repeated calls queue separate intents, and the worker thread handles them one after another.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BannerRefreshIntentService.class);
        context.startService(starter);
    }

    public BannerRefreshIntentService() {
        super("BannerRefreshIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The request runs on the IntentService worker thread; the service stops once
        // getHomeBannerSync returns.
        final BannerRefreshCallBack callBack = new BannerRefreshCallBack(this);
        HomeRequest.getHomeBannerSync(callBack);
    }
}
