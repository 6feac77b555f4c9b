/*
 * Sends the requests behind publishing a delivery: vehicle types and prices for a route, goods
 * categories, car size rules, coupons, common addresses, multi-point distances and the final
 * publish. Each method builds a request from getBuilder and ApiUrl.getAbsoluteUrl and dispatches
 * it through ApiClient. The asynchronous methods wrap the ApiCallBack in a BaseCallBack and return
 * the Call, while the Sync variants pass it to requestSync and return the Response. Structured
 * inputs, such as the goods bean or the coordinate lists, are turned into JSON strings and sent as
 * single form fields.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.content.Context;

import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.http.BaseCallBack;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.List;

public class PublishRequest extends BaseRequest {

    /**
     * 获取车型和价格
     */
    public static Call getCarTypeList(Context context, String area, int fromId, int toId, ApiCallBack callBack) {
        // The route is written into the path as area, fromId and toId separated by slashes, so
        // area X, fromId 3 and toId 7 end in car_type_price/X/3/7.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("car_type_price/") + area + "/" + fromId + "/" + toId)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * This overload targets the same endpoint but switches to POST so it can carry the
     * isUsedRegularToSite flag in the form body; the path is built exactly as in the GET version.
     */
    public static Call getCarTypeList(Context context, String area, int fromId, int toId,Boolean isRegularToSite, ApiCallBack callBack) {
        Logger.i(String.valueOf(isRegularToSite));
        // Because the flag is a boxed Boolean, String.valueOf takes the Object overload. True
        // becomes the text true, and a null argument becomes the text null rather than throwing.
        RequestBody reqBody = new FormEncodingBuilder()
                .add("isUsedRegularToSite",String.valueOf(isRegularToSite))
                .build();
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("car_type_price/") + area + "/" + fromId + "/" + toId)
                        .post(reqBody)
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 获得物品种类
     */
    public static Call getGoodsTypeList(Context context, String configKey, ApiCallBack callBack) {
        // configKey is the only variable part of the URL; getGoodsTypeListSync builds the
        // identical URL for the synchronous path.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("common_config/") + configKey)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 同步获得物品种类
     */
    public static Response getGoodsTypeListSync(String configKey, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("common_config/") + configKey)
                        .get()
                        .build();
        return ApiClient.requestSync(request, callBack);
    }

    /**
     * 新增优惠券
     */
    public static Call getCoupon(Context context, String coupon, String area, ApiCallBack callBack) {
        // The coupon code is posted under the field name sn, together with the area.
        RequestBody reqBody = new FormEncodingBuilder()
                .add("sn",coupon)
                .add("area",area)
                .build();
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("add_coupon"))
                        .post(reqBody)
                        .build();
        return ApiClient.request(request,new BaseCallBack(context,callBack));
    }

    /**
     * 发布获得车辆信息(尺寸、重量)
     */
    public static Call getCarInfo(Context context, String goodsType, String area, ApiCallBack callBack) {
        // This body reuses the field name sn, here carrying the goods type, so the request differs
        // from getCoupon's only by the car_rule path.
        RequestBody reqBody = new FormEncodingBuilder()
                .add("sn",goodsType)
                .add("area",area)
                .build();
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("car_rule"))
                        .post(reqBody)
                        .build();
        return ApiClient.request(request,new BaseCallBack(context,callBack));
    }

    /**
     * 发布订单
     */
    public static Call publishGoods(Context context, PublicGoodsBean info, ApiCallBack callBack) {
        // toJosn is called twice, once for the info form field and once for the log line, so the
        // bean is serialised twice per publish.
        RequestBody reqBody = new FormEncodingBuilder()
                .add("info",info.toJosn())
                .build();
        Logger.i(info.toJosn());
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("publish_goods"))
                        .post(reqBody)
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 获取常用地址列表
     */
    public static Call getCommonAddressList(Context context, int userId, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("common_sites/") + userId)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 根据交易号获取订单号
     */
    public static Call getGoodsByTransaction(Context context, String transactionId, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("goods_by_transaction/")+transactionId)
                        .get()
                        .build();
        return ApiClient.request(request,new BaseCallBack(context,callBack));
    }

    /**
     * 获得两点之间的距离和时间(多点)
     */
    public static Call getAddressDistance(Context context, List<LatLng> froms, List<LatLng> tos, ApiCallBack callBack) {
        // Both coordinate lists are converted with ConverUtil.objectToJson for logging and again
        // for the body, giving four conversions per call. Each list travels as one JSON string, in
        // the froms and tos fields.
        Logger.i(ConverUtil.objectToJson(froms));
        Logger.i(ConverUtil.objectToJson(tos));
        RequestBody reqBody = new FormEncodingBuilder()
                .add("froms",ConverUtil.objectToJson(froms))
                .add("tos",ConverUtil.objectToJson(tos))
                .build();
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("distance"))
                        .post(reqBody)
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 获取优惠券列表
     */
    public static Call getCouponList(Context context, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("coupons"))
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 同步获取优惠券列表
     */
    public static Response getCouponListSync(ApiCallBack callBack) {
        // Uses the same coupons URL as getCouponList but is dispatched synchronously with the bare
        // ApiCallBack.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("coupons"))
                        .get()
                        .build();
        return ApiClient.requestSync(request, callBack);
    }
}
