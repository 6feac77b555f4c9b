package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.request.CommonRequest;

import unnamed.UploadPhoneInfoCallback;

/**
 * 上传手机信息的服务.
 */
public class UploadPhoneInfoIntentServer extends IntentService {
    public static void start(Context context) {
        Intent starter = new Intent(context, UploadPhoneInfoIntentServer.class);
        context.startService(starter);
    }

    public UploadPhoneInfoIntentServer() {
        super("UploadPhoneInfoIntentServer");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        UploadPhoneInfoCallback callback = new UploadPhoneInfoCallback(this);
        // The request gets this service as its Context along with the callback; the service stops
        // once it returns.
        CommonRequest.uploadPhoneInfoSync(this, callback);
    }
}
