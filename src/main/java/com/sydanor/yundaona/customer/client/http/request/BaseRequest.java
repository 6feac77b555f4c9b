/*
 * Supplies the shared Request.Builder that every request class starts from, pre-filled with app
 * version and platform headers, plus the auth token when one is stored.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.text.TextUtils;

import com.sydanor.yundaona.customer.client.MyApplication;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.utils.Unit;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;

public class BaseRequest {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public static int version = 0;

    public static Request.Builder getBuilder() {
        // The version code is read once and cached in this static field; while it stays at 0 or
        // below, each call queries it again.
        if (version <= 0) {
            version = Unit.getVersionCode(MyApplication.getInstance());
        }
        Request.Builder builder = new Request.Builder();
        builder.addHeader("v",String.valueOf(version));
        builder.addHeader("os","android");
        // The authorization header is added only for a non-empty token, so requests made before
        // login carry just "v" and "os".
        if (!TextUtils.isEmpty(AccountHelper.getToken())) {
            builder.addHeader("authorization", AccountHelper.getToken());
        }
        return builder;
    }


}
