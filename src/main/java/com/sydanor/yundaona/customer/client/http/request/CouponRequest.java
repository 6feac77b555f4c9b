/*
 * Fetches available and expired coupon lists through BaseRequest.getBuilder. The two
 * Response-returning methods use ApiClient.requestSync, while getAvailableCoupon pages through
 * available coupons asynchronously with a BaseCallBack.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.content.Context;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.http.BaseCallBack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public class CouponRequest extends BaseRequest {


    public static Response getCouponAvaibleList(ApiCallBack callBack) {
        // "/0" is appended after the resolved "available_coupons" URL, whereas getAvailableCoupon
        // builds its segments into the string passed to getAbsoluteUrl.
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("available_coupons") + "/0").get().build();
        return ApiClient.requestSync(request, callBack);
    }

    public static Response getCouponPassList(ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("expired_coupons")).get().build();
        return ApiClient.requestSync(request, back);
    }


    public static Call getAvailableCoupon(Context context, int offset, int limit, ApiCallBack back) {
        // offset 0 and limit 20 produce getAbsoluteUrl("available_coupons/0/20").
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("available_coupons/" + offset + "/" + limit)).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }


}
