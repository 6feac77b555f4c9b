/*
 * Sends updated user info in the background. start puts the nickname under the extra "info", and
 * the worker thread reads it back and passes it with an UpdateUserInfoCallback on this service to
 * AccountRequest.updateInfoSync.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

import unnamed.UpdateUserInfoCallback;

/**
 * 更新用户信息.
 */
public class UpdateUserInfoIntentService extends IntentService {
    public static void start(Context context, String nickName) {
        Intent starter = new Intent(context, UpdateUserInfoIntentService.class);
        starter.putExtra("info", nickName);
        context.startService(starter);
    }

    public UpdateUserInfoIntentService() {
        super("UpdateUserInfoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reads the same key that start wrote; a null nickname arrives as null.
        String info = intent.getExtras().getString("info");
        AccountRequest.updateInfoSync(info, new UpdateUserInfoCallback(this));
    }
}
