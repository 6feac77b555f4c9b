/*
 * Wraps a single OkHttp client with a 15-second connect timeout and a 30-second read timeout.
 * request enqueues a call and returns it so the caller can cancel it later. requestSync runs on
 * the calling thread, reads the meta and data objects, and calls onSuccess when meta.status is 1,
 * or onFail otherwise. A status of -2 clears the stored user data before onFail is called.
 */
package com.sydanor.yundaona.customer.client.http;

import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.sydanor.yundaona.customer.client.MyApplication;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * The one HTTP client of the app: request() runs asynchronously, requestSync() blocks and
 * unwraps the reply envelope itself, as BaseCallBack does for request().
 */
public class ApiClient {
    /**
     * Shared by every call, so connections are pooled. The static block sets the timeouts before
     * the first call is made.
     */
    private static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static Call request(Request request, Callback callback) {
        Call call = client.newCall(request);
        call.enqueue(callback);
        // Returned so that a screen can register the call, for example through
        // BaseActivity.addApiCall, and have it cancelled in onDestroy.
        return call;
    }

    public static Response requestSync(Request request, ApiCallBack back) {
        Response response = null;
        // These defaults describe a connection failure. They stand when execute throws or the HTTP
        // status is not successful.
        int status = BaseCallBack.STATUS_UNKNOWN_ERROR;
        String message = "无法连接服务器";
        JSONObject data = null;
        try {
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // Once a successful HTTP reply arrives, a later parse failure reports a data error
                // instead of a connection error, still with STATUS_UNKNOWN_ERROR.
                message = "数据异常";
                JSONObject result = new JSONObject(response.body().string());
                // Both keys are required. A body that has only one of them keeps the defaults.
                if (result.has("meta") && result.has("data")) {
                    JSONObject meta = result.getJSONObject("meta");
                    status = meta.getInt("status");
                    message = meta.getString("message");
                    data = result.getJSONObject("data");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callbacks run in their own try block, so an exception thrown inside a callback is
        // logged and is not mistaken for a network failure.
        try {
            if (status == 1) {
                back.onSuccess(data, message);
            } else {
                if (status == -2) {
                    AccountHelper.clearUserData(MyApplication.getInstance());
                } else if (TextUtils.isEmpty(message)) {
                    message = "未知错误";
                }
                back.onFail(status, message, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when execute threw. After a successful call the body has already been read
        // here.
        return response;
    }
}
