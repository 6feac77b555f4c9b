/*
 * Calls SiteRequest.getArea in the background. start queues this IntentService, and its worker
 * thread makes the call with a GetAreaCallback holding this service, then the service stops itself
 * after the call returns.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.SiteRequest;

import unnamed.GetAreaCallback;

public class GetAreaIntentService extends IntentService {
    public static void start(Context context) {
        Intent starter = new Intent(context, GetAreaIntentService.class);
        context.startService(starter);
    }

    public GetAreaIntentService() {
        super("GetAreaIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GetAreaCallback callback = new GetAreaCallback(this);
        SiteRequest.getArea(callback);
    }
}
