/*
 * Loads the home-screen banner, the user info and the unrated order list from the server. Banner
 * and user info each come in two forms on the same GET endpoint. One form returns the OkHttp Call
 * and reports through a BaseCallBack built from the Context. The other passes the ApiCallBack to
 * ApiClient.requestSync and returns the Response. Every request here is a body-less GET built from
 * BaseRequest.getBuilder.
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

public class HomeRequest extends BaseRequest {


    public static Call getHomeBanner(Context context, ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("banner")).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    public static Response getHomeBannerSync(ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("banner")).get().build();

        return ApiClient.requestSync(request, back);
    }

    /**
     * User info is read from the "new_info" path, which getUserInfoSync also uses.
     */
    public static Call getUserInfo(Context context, ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("new_info")).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }

    public static Response getUserInfoSync(ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("new_info")).get().build();
        return ApiClient.requestSync(request, back);
    }

    /**
     * Fetches the "unrated_list" endpoint with no order id or paging parameters; only the headers
     * from getBuilder go with it.
     */
    public static Call IsCommentOrder(Context context, ApiCallBack back) {
        Request request = getBuilder().
                url(ApiUrl.getAbsoluteUrl("unrated_list")).get().build();
        return ApiClient.request(request, new BaseCallBack(context, back));
    }
}
