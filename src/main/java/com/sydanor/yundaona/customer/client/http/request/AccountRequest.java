/*
 * Builds and sends the customer account, address, common-driver and favorited-order HTTP calls.
 * Every method starts from BaseRequest.getBuilder(), which adds the version, os and token headers.
 * It then sets a URL resolved by ApiUrl.getAbsoluteUrl, attaches a form-encoded body when the
 * endpoint takes one, and hands the Request to ApiClient. Most methods returning Call use
 * ApiClient.request with the caller's ApiCallBack wrapped in a BaseCallBack bound to the Context.
 * Methods ending in Sync pass the ApiCallBack straight to ApiClient.requestSync and return its
 * Response. Structured values such as coordinates or car lists are turned into JSON strings with
 * Gson and sent as single form fields.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AvailableDriverBean;
import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.bean.NeedCar;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.http.BaseCallBack;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.List;

public class AccountRequest extends BaseRequest {

    /**
     * 登录
     *
     * @param context
     * @param userName 用户名
     * @param password 密码
     * @param back
     * @return
     */
    public static Call login(Context context, String userName, String password, ApiCallBack back) {
        // The user name is sent under the form key "account", not "userName"; the form keys, not
        // the Java parameter names, are what reach the server.
        RequestBody body = new FormEncodingBuilder().add("account", userName)
                .add("password", password).build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("login")).post(body).build();
        // BaseCallBack receives the Context together with the ApiCallBack; the returned OkHttp
        // Call lets the caller cancel the request later.
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 个人注册
     *
     * @param context
     * @param account  //用户ID
     * @param rname    //用户名称
     * @param password //密码
     * @param code     //验证码
     * @param terminal //注册终端
     * @param groupId  //所属组ID
     * @param back
     * @return
     */
    public static Call register_individual(Context context, String account, String rname, String password,
                                           String code, int terminal, String groupId, ApiCallBack back) {
        // terminal is sent as its decimal string, so 2 becomes "2", and groupId travels under the
        // key "area" rather than "groupId".
        RequestBody requestBody = new FormEncodingBuilder()
                .add("account", account)
                .add("password", password)
                .add("rname", rname)
                .add("code", code)
                .add("terminal", String.valueOf(terminal))
                .add("area", groupId)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("individual_register")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 企业注册
     *
     * @param context
     * @param account            企业用户名/用户ID
     * @param password           密码
     * @param address            企业地址
     * @param contract_name      企业联系人
     * @param contract_mobile    联系人手机号
     * @param company            企业名称
     * @param clientType         客户类型
     * @param verification_photo 认证照片
     * @param area               所属组id
     * @param code               验证码
     * @param back
     * @return
     */
    public static Call register_company(Context context, String account, String password, String address,
                                        String contract_name, String contract_mobile, String company, int clientType,
                                        String verification_photo, String area, String code, ApiCallBack back) {
        // contract_name and contract_mobile are posted under the keys "contact_name" and
        // "contact_mobile", and clientType is converted with String.valueOf before it is added.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("account", account)
                .add("password", password)
                .add("address", address)
                .add("contact_name", contract_name)
                .add("contact_mobile", contract_mobile)
                .add("company", company)
                .add("clientType", String.valueOf(clientType))
                .add("verification_photo", verification_photo)
                .add("code", code)
                .add("area", area)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("company_register")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 找回密码
     *
     * @param context
     * @param name
     * @param pass
     * @param code
     * @param back
     * @return
     */
    public static Call findPassWord(Context context, String name, String pass, String code, ApiCallBack back) {
        // The same name value is posted twice, once as "name" and once as "mobile", so whatever is
        // passed as name also fills the "mobile" field.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("name", name)
                .add("pass", pass)
                .add("mobile", name)
                .add("code", code)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("find-password")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }


    /**
     * 修改密码
     *
     * @return
     */
    public static Call changePassWord(Context context, String oldPass, String newPass, ApiCallBack back) {
        // Only the two passwords are posted; no account field is added, so the request carries
        // nothing else except the headers from getBuilder, including the authorization token when
        // one is stored.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("old_pass", oldPass)
                .add("new_pass", newPass)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("modify_pass")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }


    /**
     * 设置密码
     *
     * @param context
     * @param pass
     * @param back
     * @return
     */
    public static Call setPassWord(Context context, String pass, ApiCallBack back) {
        // Unlike changePassWord, only the new password is posted, to "update_pass", with no old
        // password and no verification code.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("pass", pass)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("update_pass")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }


    /**
     * 用户信息修改
     *
     * @param context
     * @param info
     * @param back
     * @return
     */
    public static Call updateInfo(Context context, String info, ApiCallBack back) {
        // info is posted exactly as given; this method does no serialization itself, so the caller
        // decides the string's format.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("info", info)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("update_info")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * Blocking twin of updateInfo, with the same endpoint and field. With no Context it builds no
     * BaseCallBack, so the ApiCallBack goes straight to ApiClient.requestSync and the Response is
     * returned.
     */
    public static Response updateInfoSync(String info, ApiCallBack back) {
        RequestBody requestBody = new FormEncodingBuilder()
                .add("info", info)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("update_info")).post(requestBody).build();
        return ApiClient.requestSync(request, back);
    }

    /**
     * Gson writes latLng as JSON text in the "position" field, and postType is sent as its decimal
     * string. A new Gson is created on each call, and a null latLng is sent as the text "null".
     */
    public static Response postLocationSync(int postType, LatLng latLng, ApiCallBack back) {
        RequestBody requestBody = new FormEncodingBuilder()
                .add("postType", String.valueOf(postType))
                .add("position", new Gson().toJson(latLng))
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("position_industry")).post(requestBody).build();
        return ApiClient.requestSync(request, back);
    }

    /**
     * 发送验证码
     *
     * @param context
     * @param mobile
     * @param type
     * @param back
     * @return
     */
    public static Call sendSmsCode(Context context, String mobile, int type, ApiCallBack back) {
        // sendSmsCode and sendSmsCodeNew post identical fields and differ only in endpoint; type
        // is sent as its decimal string.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("mobile", mobile)
                .add("type", String.valueOf(type))
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("send_verification_code")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 发送验证码(新)
     *
     * @param context
     * @param mobile
     * @param type
     * @param back
     * @return
     */
    public static Call sendSmsCodeNew(Context context, String mobile, int type, ApiCallBack back) {
        // Same body as sendSmsCode, posted to "send_verification_code_new", which is also the
        // endpoint sendVerificationCode uses.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("mobile", mobile)
                .add("type", String.valueOf(type))
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("send_verification_code_new")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 更换手机号
     *
     * @param context
     * @param code
     * @param mobile
     * @param back
     * @return
     */
    public static Call changeOperator(Context context, String code, String mobile, String companyName, ApiCallBack back) {
        // The builder is kept in a variable instead of a single chain so that the "contact" field
        // can be added conditionally.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("mobile", mobile);
        builder.add("code", code);
        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing or blank
        // companyName leaves "contact" out of the form entirely.
        if (!TextUtils.isEmpty(companyName)) {
            builder.add("contact", companyName);
        }

        Request request = getBuilder()
                .url(ApiUrl.getAbsoluteUrl("modify_operator"))
                .post(builder.build())
                .build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 通过短信修改密码
     *
     * @param context
     * @param mobile
     * @param new_pass
     * @param code
     * @param back
     * @return
     */
    public static Call changePassWordBySms(Context context, String mobile, String new_pass, String code, ApiCallBack back) {
        // Posts mobile, code and new_pass to "modify_pass_verify"; the mobile and code pair
        // replaces the old password that changePassWord sends.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("mobile", mobile)
                .add("code", code)
                .add("new_pass", new_pass)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("modify_pass_verify")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 获取地区编号
     *
     * @param context
     * @param back
     * @return
     */
    public static Call getAtArea(Context context, ApiCallBack back) {
        // A body-less GET whose only inputs are the headers added by getBuilder.
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("access_area")).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /***
     * 设置地点为常用地点
     *
     * @param context
     * @param site_id
     * @param back
     * @return
     */
    public static Call setDefaultSite(Context context, String site_id, ApiCallBack back) {
        // The site id travels in the URL path; a form body is still built because OkHttp's post()
        // needs a non-null body.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("", "")
                .build();
        // The id is appended after getAbsoluteUrl resolves "site_default/", so it never passes
        // through that method; id "42" gives the resolved URL followed by "42".
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("site_default/") + site_id).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 保存历史地点
     *
     * @param context
     * @param site_info
     * @param back
     * @return
     */
    public static Call saveHistoryAddress(Context context, String site_info, ApiCallBack back) {
        // site_info is posted unchanged under "info" to "site", the same path that
        // editHistoryAddress and removeHistoryAddress extend with an id.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("info", site_info)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("site")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 编辑历史地点
     *
     * @param context
     * @param addressBean
     * @param back
     * @return
     */
    public static Call editHistoryAddress(Context context, AddressBean addressBean, ApiCallBack back) {
        // The body comes from addressBean.toJosn() and the id from addressBean._id. The update is
        // a PUT on "site/" plus that id, while saveHistoryAddress creates a site with a POST on
        // "site".
        RequestBody requestBody = new FormEncodingBuilder()
                .add("info", addressBean.toJosn())
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("site/") + addressBean._id).put(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 移除历史地点
     *
     * @param site_id
     * @param back
     * @return
     */
    public static Call removeHistoryAddress(String site_id, Callback back) {
        // Unlike the other methods, the raw OkHttp Callback goes to ApiClient.request with no
        // BaseCallBack wrapper, so no Context is needed.
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("site/") + site_id).delete().build();
        return ApiClient.request(request, back);
    }

    /***
     * 获取更新配置
     *
     * @param context
     * @param callback
     * @return
     */
    public static Call getUpdateConfig(Context context, ApiCallBack callback) {
        // A GET with no parameters; the version code reaches the server only through the "v"
        // header that getBuilder adds.
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("get_update_config")).get().build();
        return ApiClient.request(request, new BaseCallBack(context, callback));
    }

    /***
     * 获取常用司机列表
     *
     * @param context
     * @param back
     * @return
     */
    public static Call getCommonDriverList(Context context, ApiCallBack back) {
        // Asynchronous list fetch; getCommonDriverListSync repeats the same GET for callers that
        // want the Response back directly.
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("common_drivers")).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }


    public static Response getCommonDriverListSync(ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("common_drivers")).get().build();
        return ApiClient.requestSync(request, back);
    }

    /**
     * 根据车辆类型查询可用常用司机
     *
     * @param context
     * @param car_info
     * @param back
     * @return
     */
    public static Call availableDriverList(Context context, List<NeedCar> car_info, ApiCallBack back) {
        // Gson serializes the NeedCar list into one JSON array string under "need_cars"; an empty
        // list is sent as "[]".
        RequestBody requestBody = new FormEncodingBuilder()
                .add("need_cars", new Gson().toJson(car_info))
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("available_common_drivers")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * Fetches area and industry data with a body-less GET.
     */
    public static Call getAreaAndIndusry(Context context, ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("area_industry")).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    public static Call getDriverInFo(Context context, AvailableDriverBean body, ApiCallBack back) {
        // The bean's JSON from toJosn() is posted under the key "info".
        RequestBody requestBody = new FormEncodingBuilder()
                .add("info", body.toJosn())
                .build();
        // toJosn() runs a second time here only to log the same JSON through Logger at info level.
        Logger.i(body.toJosn());
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("available_drivers_collection")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }


    /**
     * Blocking twin of availableDriverList, with the same endpoint and the same need_cars JSON
     * body.
     */
    public static Response availableDriverListSync(List<NeedCar> car_info, ApiCallBack back) {
        RequestBody requestBody = new FormEncodingBuilder()
                .add("need_cars", new Gson().toJson(car_info))
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("available_common_drivers")).post(requestBody).build();
        return ApiClient.requestSync(request, back);
    }

    /**
     * 删除常用司机
     *
     * @param context
     * @param id
     * @param back
     * @return
     */
    public static Call deleteCommonDriver(Context context, String id, ApiCallBack back) {
        // A DELETE on "common_driver/" plus the id; addCommonDriver posts to the same path without
        // an id and identifies the driver by mobile instead.
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("common_driver/") + id).delete().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * 添加常用司机
     *
     * @param context
     * @param mobile
     * @param back
     * @return
     */
    public static Call addCommonDriver(Context context, String mobile, ApiCallBack back) {
        RequestBody requestBody = new FormEncodingBuilder()
                .add("mobile", mobile)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("common_driver")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    public static Call exitUser(Context context, ApiCallBack back) {
        // Logout builds a form body for the same reason as setDefaultSite: post() needs a non-null
        // body.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("", "")
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("logout")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    public static Call cancelOrder(Context context, String orderId, String reson, ApiCallBack back) {
        // The reason goes under "reason", and the order id is appended to "cancel_goods/" after
        // the URL is resolved.
        RequestBody requestBody = new FormEncodingBuilder()
                .add("reason", reson)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("cancel_goods/") + orderId).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));

    }

    /**
     * A GET on "check_order_timeout/" plus orderId, with no body.
     */
    public static Call CheckTimeOut(Context context, String orderId, ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("check_order_timeout/") + orderId).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    public static Call getOrderCollectListAll(Context context, int offset, int limit, ApiCallBack back) {
        // offset and limit become path segments after the resolved URL, so offset 20 and limit 10
        // append "20/10".
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("favorited_list/") + offset + "/" + limit).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * Blocking twin of cancelCollectOrder; both send a DELETE to "favorited/" plus the id.
     */
    public static Response cancelCollectOrderSync(String id, ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("favorited/") + id).delete().build();
        return ApiClient.requestSync(request, back);
    }

    public static Call cancelCollectOrder(Context context, String id, ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("favorited/") + id).delete().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * Adding and editing both send the alias under "alias", but adding posts to "favorited/" plus
     * the id, while editing posts to "modify_alias/" plus the id.
     */
    public static Call addCollectOrder(Context context, String id, String name, ApiCallBack back) {
        RequestBody requestBody = new FormEncodingBuilder()
                .add("alias", name)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("favorited/") + id).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    public static Call editCollectOrder(Context context, String id, String name, ApiCallBack back) {
        RequestBody requestBody = new FormEncodingBuilder()
                .add("alias", name)
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("modify_alias/") + id).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    public static Call loginByPhone(Context context, String account, String code, String groupId, String companyName, ApiCallBack back) {
        RequestBody requestBody;
        // The group fields are sent only when both groupId and companyName are non-empty. For
        // example, groupId "7" with companyName null takes the else branch and drops both. Note
        // that companyName is posted under "area".
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(companyName)) {
            // terminal is fixed at "1" in both branches, whatever the device.
            requestBody = new FormEncodingBuilder()
                    .add("mobile", account).add("terminal", "1").add("code", code)
                    .add("groupId", groupId).add("area", companyName).build();
        } else {
            requestBody = new FormEncodingBuilder()
                    .add("mobile", account).add("terminal", "1").add("code", code).build();
        }
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("register_or_login")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    /**
     * Same fields and endpoint as sendSmsCodeNew, so either method produces an identical request.
     */
    public static Call sendVerificationCode(Context context, String mobile, int type, ApiCallBack back) {
        RequestBody requestBody = new FormEncodingBuilder()
                .add("mobile", mobile)
                .add("type", String.valueOf(type))
                .build();
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("send_verification_code_new")).post(requestBody).build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }
}
