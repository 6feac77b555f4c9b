/*
 * Requests payment orders from the server for two payment channels. Each uses a GET whose path is
 * the channel endpoint plus the serial number, dispatched through ApiClient with a BaseCallBack
 * and returned as a Call.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.content.Context;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.http.BaseCallBack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;

public class PayRequest extends BaseRequest {

    /**
     * 请求支付宝订单
     */
    public static Call getAliPay(Context context, String sn, ApiCallBack callBack) {
        // A slash is added here because the endpoint name has none, so sn A1 gives
        // ask_for_alipay/A1 on the absolute URL.
        Request request = getBuilder().url(ApiUrl.getAbsoluteUrl("ask_for_alipay") + "/" + sn).get().build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 请求微信订单
     */
    public static Call getWechatPay(Context context, String sn, ApiCallBack callBack) {
        Request request = getBuilder().url(ApiUrl.getAbsoluteUrl("ask_for_wxpay") + "/" + sn).get().build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

}
