/*
 * Cancels a collect order by id in the background. start puts the id into the extra "id", and
 * onHandleIntent reads it back on the worker thread and passes it with a
 * CancelCollectOrderCallBack to AccountRequest.cancelCollectOrderSync.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

import unnamed.CancelCollectOrderCallBack;

public class CancelCollcetOrderIntentService extends IntentService {
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, CancelCollcetOrderIntentService.class);
        starter.putExtra("id", id);
        context.startService(starter);
    }

    public CancelCollcetOrderIntentService() {
        super("CancelCollcetOrderIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The key matches the one written in start, and a null id passes through as null.
        String id = bundle.getString("id");
        AccountRequest.cancelCollectOrderSync(id, new CancelCollectOrderCallBack(this));
    }
}
