/*
 * Reads and edits site data: the accessible areas, the user's custom and regular sites, and
 * updates to the custom list. The area list is the only synchronous call and returns a Response;
 * the rest wrap the ApiCallBack in a BaseCallBack and return a Call. Reading and writing custom
 * sites use the same custom_sites path, told apart only by GET versus POST.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.content.Context;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.http.BaseCallBack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.List;

public class SiteRequest extends BaseRequest {

    /**
     * 获得区域
     */
    public static Response getArea(ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("access_area"))
                        .get()
                        .build();
        return ApiClient.requestSync(request, callBack);
    }

    /**
     * 获得设置的常用至点获取常用至点
     */
    public static Call getCustomSites(Context context, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("custom_sites"))
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * Has the same shape as getCustomSites but targets the regular_to_sites path.
     */
    public static Call getRegularCustomSites(Context context, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("regular_to_sites"))
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    public static Call SetCustomSites(Context context, List<String> delete, List<String> update,ApiCallBack callBack) {
        // Each list is serialised with Gson into one JSON string field, so an empty list becomes
        // [] and a null list becomes null. The update list is sent under the name addList.
        RequestBody reqBody = new FormEncodingBuilder()
                .add("deleteList",new Gson().toJson(delete))
                .add("addList",new Gson().toJson(update))
                .build();
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("custom_sites"))
                        .post(reqBody)
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }
}
