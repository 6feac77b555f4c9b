/*
 * Uploads a location in the background. start stores the int postType and the LatLng, serialized
 * to JSON with Gson, as extras. The worker thread rebuilds the LatLng with ConverUtil and sends
 * both values to AccountRequest.postLocationSync with a PostLocationCallback on this service.
 */
package com.sydanor.yundaona.customer.client.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import unnamed.PostLocationCallback;

/**
 * 上传位置信息.
 */
public class PostLocationIntentService extends IntentService {

    public static void start(Context context, int postType, LatLng latLng) {
        Intent starter = new Intent(context, PostLocationIntentService.class);
        starter.putExtra("postType", postType);
        starter.putExtra("latLng", new Gson().toJson(latLng));
        context.startService(starter);
    }

    public PostLocationIntentService() {
        super("PostLocationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // getInt returns 0 when the extra is absent, and both keys must match those written in
        // start.
        int postType = intent.getExtras().getInt("postType");
        String latLngStr = intent.getExtras().getString("latLng");
        LatLng latLng = (LatLng) ConverUtil.jsonToBean(latLngStr, LatLng.class);
        final PostLocationCallback callback = new PostLocationCallback(this);
        AccountRequest.postLocationSync(postType, latLng, callback);
    }
}
