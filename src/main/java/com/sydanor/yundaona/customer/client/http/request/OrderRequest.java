/*
 * Builds OkHttp requests for the customer's order screens and hands each one to ApiClient, one
 * static method per server endpoint. Every method follows the same path: take the builder from
 * getBuilder in BaseRequest, append the endpoint path and any id or paging values to
 * ApiUrl.getAbsoluteUrl, set GET or a form-encoded POST, then dispatch. Most methods wrap the
 * caller's ApiCallBack in a BaseCallBack together with the Context and return the OkHttp Call,
 * which the caller can cancel. The two methods that take no Context instead use
 * ApiClient.requestSync and return the Response itself.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.content.Context;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.http.BaseCallBack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

public class OrderRequest extends BaseRequest {

    /**
     * 等待卡单页面
     */
    public static Call getGoodsList(Context context, int offset, int size, ApiCallBack callBack) {
        // The paging values are appended straight onto the path with no encoding or checks. Offset
        // 0 and size 20 give the my_goods_list/ absolute URL followed by 0/20, and negative
        // numbers would pass through as written.
        Request request =
                getBuilder().
                        url(ApiUrl.getAbsoluteUrl("my_goods_list/")+offset+"/"+size)
                        .get()
                        .build();
        // A new BaseCallBack wrapper is created for each request, so each call carries the Context
        // it was started from.
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 已经完成卡单页面
     */
    public static Call getAchieveGoods(Context context, int offset, int size, ApiCallBack callBack) {
        // Uses the same paging layout as the waiting list but against completed_goods_list/, so
        // offset 40 and size 20 end in completed_goods_list/40/20.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("completed_goods_list/")+offset+"/"+size)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 账单页面
     */
    public static Call getMyBill(Context context, int offset, int size, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("my_accounts/")+offset+"/"+size)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 收藏卡单订单信息
     */
    public static Call getFacoritedInfo(Context context, String id, ApiCallBack callBack) {
        // The id is concatenated as given, so a null id becomes the literal text null at the end
        // of the path, and any slash in it adds a path segment.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("favorited_info/") + id)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 测试推送
     */
    public static Call testOrder(Context context, ApiCallBack callBack) {
        // Takes no parameters: the path has no trailing slash and nothing is appended to it.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("test_favorited"))
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 评价司机
     */
    public static Call rateDriver(Context context, int rate, String msg, String goodsId, ApiCallBack callBack) {
        // The rating is turned into text with String.valueOf, so 5 is sent as the form field
        // rate=5 next to message. The goods id goes into the URL, not the body.
        RequestBody reqBody = new FormEncodingBuilder()
                .add("rate",String.valueOf(rate))
                .add("message",msg)
                .build();
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("rate_driver/") + goodsId)
                        .post(reqBody)
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 获取司机位置
     */
    public static Call getDriverLocation(Context context, String id, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("driver_current_info/") + id)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 获取司机支付信息
     */
    public static Call getPayOut(Context context, String id, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("payout/") + id)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 获取卡单详情
     */
    public static Call getOrderDetail(Context context, String id, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("goods_detail/") + id)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 获取倒计时
     */
    public static Call getOrderCountdown(Context context, String id, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("countdown/") + id)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 获取进行中列表
     */
    public static Call getOrderListGoing(Context context, int offset, int size, ApiCallBack callBack) {
        // Builds exactly the same URL as getGoodsList, my_goods_list/ plus offset and size, so
        // both methods request the same server resource.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("my_goods_list/")+offset+"/"+size)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 获取未支付列表
     */
    public static Call getOrderListUnPay(Context context, int offset, int size, ApiCallBack callBack) {
        // The unpaid_list/, unrated_list/ and all_goods_list/ methods share this offset/size path
        // layout; only the first path segment differs.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("unpaid_list/")+offset+"/"+size)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 获取未评价列表
     */
    public static Call getOrderListUnRate(Context context, int offset, int size, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("unrated_list/")+offset+"/"+size)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 获取全部列表
     */
    public static Call getOrderListAll(Context context, int offset, int size, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("all_goods_list/")+offset+"/"+size)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 首页获取未支付任务
     */
    public static Response getFirstUnPayOrder(ApiCallBack callBack) {
        // No Context is taken, so there is no BaseCallBack. The raw ApiCallBack goes to
        // requestSync, and the Response is handed back to the caller to read.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("first_unpaid"))
                        .get()
                        .build();
        Response response = ApiClient.requestSync(request, callBack);
        return response;
    }

    /**
     * 投诉
     */
    public static Call complaintDriver(Context context, String orderId, String driverId, String content, ApiCallBack callBack) {
        // Three form fields are sent in this order: content, then goods_bill_id taken from
        // orderId, then target taken from driverId. The parameter names differ from the field
        // names.
        RequestBody reqBody = new FormEncodingBuilder()
                .add("content",content)
                .add("goods_bill_id",orderId)
                .add("target",driverId)
                .build();
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("complaint"))
                        .post(reqBody)
                        .build();
        return ApiClient.request(request, new BaseCallBack(context,callBack));
    }

    /**
     * 待运输订单数量
     */
    public static Response getWaitingOrderCount(ApiCallBack callBack) {
        // Works like getFirstUnPayOrder: it sends a fixed path with no parameters through the
        // synchronous dispatch and returns the Response rather than a Call.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("await_counts"))
                        .get()
                        .build();
        Response response = ApiClient.requestSync(request, callBack);
        return response;
    }
}
