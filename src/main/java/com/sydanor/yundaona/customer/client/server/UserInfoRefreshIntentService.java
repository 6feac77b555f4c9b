/*
 * Runs a user-info refresh off the main thread: start() launches this service with a plain intent,
 * and IntentService then calls onHandleIntent on its worker thread, which passes a callback bound
 * to this service into HomeRequest.getUserInfoSync.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.HomeRequest;

import unnamed.UserInfoRefreshCallback;

public class UserInfoRefreshIntentService extends IntentService{

    public UserInfoRefreshIntentService(){
        super("UserInfoRefreshIntentService");
    }

    public static void start(Context context){
        Intent intent = new Intent(context,UserInfoRefreshIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService stops itself once this returns and no further intents are queued.
        HomeRequest.getUserInfoSync(new UserInfoRefreshCallback(this));
    }
}
