/*
 * Fetches the online customer service details and the common question list for the user's area.
 * Both are GETs to a fixed endpoint followed by a slash and an area code, dispatched
 * asynchronously through a BaseCallBack.
 */
package com.sydanor.yundaona.customer.client.http.request;

import android.content.Context;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.http.ApiClient;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.http.BaseCallBack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;

public class ServiceRequest extends BaseRequest {
    /**
     * 获取在线客服信息
     */
    public static Call getServiceCenter(Context context, ApiCallBack callBack) {
        // The area comes from the logged-in user's atArea. When nobody is logged in, the fixed
        // code 020 is used, so guests always get that area's content; getServiceQuestionList
        // repeats this same choice.
        String area;
        if(AccountHelper.isLogin()){
            area = AccountHelper.getUser().atArea;
        }else {
            area = "020";
        }
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("staff_center")+"/"+area)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 获取常见问题列表
     */
    public static Call getServiceQuestionList(Context context, ApiCallBack callBack) {
        String area;
        if(AccountHelper.isLogin()){
            area = AccountHelper.getUser().atArea;
        }else {
            area = "020";
        }
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("staff_question")+"/"+area)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }
}
