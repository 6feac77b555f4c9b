/*
 * Sends user feedback and device information to the server, both built on BaseRequest.getBuilder.
 * Feedback goes through the asynchronous ApiClient.request with a BaseCallBack. The device report
 * uses ApiClient.requestSync and discards the Response, so the ApiCallBack is its only channel
 * back to the caller.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.content.Context;
import android.os.Build;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.http.BaseCallBack;
import com.sydanor.yundaona.customer.client.utils.Unit;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public class CommonRequest extends BaseRequest {


    /**
     * 意见反馈
     *
     * @param context
     * @param message
     * @param mobile
     * @param back
     * @return
     */
    public static Call feedBack(Context context, String message, String mobile, ApiCallBack back) {
        // The message text is posted under "content", together with the mobile number, to
        // "feedback".
        RequestBody requestBody = new FormEncodingBuilder()
                .add("content", message)
                .add("mobile", mobile)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("feedback")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }


    public static void uploadPhoneInfoSync(Context context, ApiCallBack back) {
        // The device fields come from android.os.Build: model, brand, release string and SDK
        // level, with the SDK level sent as its decimal string. appVersion comes from
        // Unit.getVersion(context).
        RequestBody requestBody = new FormEncodingBuilder()
                .add("model", Build.MODEL)
                .add("brand", Build.BRAND)
                .add("osVersion", Build.VERSION.RELEASE)
                .add("sdkInt", String.valueOf( Build.VERSION.SDK_INT))
                .add("appVersion", Unit.getVersion(context))
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("end_info")).post(requestBody).build();
        // The Response from requestSync is dropped, so this method returns nothing to the caller
        // directly.
        ApiClient.requestSync(request, back);
    }



}
