/*
 * Adapts OkHttp's Callback to ApiCallBack. It reads each response body as JSON with a meta object
 * (status, message) and a data object. Status 1 is reported as success; status -2 first clears
 * JPush and the stored user data, then reports failure. Network errors, non-2xx responses and
 * bodies that are malformed or lack the expected keys become fixed failure messages. Every outcome
 * is posted through a main-looper Handler, so ApiCallBack methods run on the main thread, not the
 * OkHttp thread.
 */
package com.sydanor.yundaona.customer.client.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.JPushIntentService;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

import unnamed.CallBackFailRunnable;
import unnamed.CallBackFailWithDataRunnable;
import unnamed.CallBackSuccessRunnable;

public class BaseCallBack implements Callback {
    public static final int STATUS_UNKNOWN_ERROR = -1;
    private Context context;
    private Handler handler;
    private ApiCallBack callBack;

    /**
     * Static accessor for an instance's private ApiCallBack; the posted runnables are constructed
     * with this instance.
     */
    public static ApiCallBack getCallBack(BaseCallBack callback){
        return callback.callBack;
    }

    public BaseCallBack(Context context, ApiCallBack callBack) {
        this.context = context;
        // Needs a non-null context. The handler is bound to the main looper, so results posted
        // from OkHttp's thread are handled on the main thread.
        this.handler = new Handler(this.context.getMainLooper());
        this.callBack = callBack;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        postFailMessage("无法连接服务器");
        e.printStackTrace();
        Logger.d("Request IOException %s",e.getMessage());
    }

    @Override
    public void onResponse(Response response) {
        // isSuccessful covers HTTP 2xx only; other codes take the else branch below.
        if (response.isSuccessful()) {
            try {
                // The byte-to-String conversion uses the platform default charset.
                String json = new String(response.body().bytes());
                Logger.i("response.body %s ", json);
                JSONObject resultObject = new JSONObject(json);
                // Example: {"meta":{"status":1,"message":"ok"},"data":{...}} leads to
                // onSuccess(data, "ok"). If data is null or not an object, getJSONObject throws,
                // and the catch below reports a data error.
                if (resultObject.has("meta") && resultObject.has("data")) {
                    JSONObject metaObjectJSON = resultObject.getJSONObject("meta");
                    int status = metaObjectJSON.getInt("status");
                    String message = metaObjectJSON.getString("message");
                    JSONObject dataObject = resultObject.getJSONObject("data");
                    if (status == 1) {
                        postSuccess(dataObject, message);
                    } else {
                        // Cleanup runs before the failure is posted, so the callback sees the user
                        // data already cleared.
                        if(status == -2){
                            JPushIntentService.startActionCLeanJPush(context);
                            AccountHelper.clearUserData(context);
                            postFailure(status, message, dataObject);
                        }else {
                            // An empty message is replaced with a fixed fallback so the failure
                            // never has a blank message.
                            if (TextUtils.isEmpty(message)) {
                                postFailure(status, "未知错误", dataObject);
                            } else {
                                postFailure(status, message, dataObject);
                            }
                        }


                    }
                } else {
                    postFailMessage("数据异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                postFailMessage("数据异常");
            }
        } else {
            postFailMessage("无法连接服务器");
            Logger.d("respone code %d",response.code());
            Logger.json(new Gson().toJson(response.headers()));
            try {
                // On this path the body is never read, so it is closed explicitly.
                response.body().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failure with a message only, no status or data.
     */
    private void postFailMessage(String message) {
        handler.post(new CallBackFailRunnable(this, message));
    }

    private void postFailure(int status, String message, JSONObject data) {
        handler.post(new CallBackFailWithDataRunnable(this, status, message, data));
    }

    private void postSuccess(JSONObject data, String message) {
        handler.post(new CallBackSuccessRunnable(this, data, message));
    }

}
