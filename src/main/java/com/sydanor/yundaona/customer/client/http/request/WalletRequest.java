/*
 * Handles wallet top-up requests: fetching the amount templates, turning a chosen template into a
 * transaction serial number, cancelling that transaction and paging the wallet transaction
 * history. All but the cancel call are asynchronous, wrapping the ApiCallBack in a BaseCallBack
 * and returning a Call. Cancelling goes through requestSync and returns the Response, so it needs
 * no Context.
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

public class WalletRequest extends BaseRequest {

    /**
     * 获取金额模板
     */
    public static Call getWalletRechargeList(Context context, ApiCallBack callBack) {
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("recharge_template"))
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 提交金额模板请求流水单号
     */
    public static Call getWalletRechargeOrderSn(Context context, String sn, ApiCallBack callBack) {
        // The chosen template's identifier is posted as the single form field template.
        RequestBody reqBody = new FormEncodingBuilder()
                .add("template",sn)
                .build();
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("transaction_by_template"))
                        .post(reqBody)
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }

    /**
     * 取消订单
     */
    public static Response cancleWalletRechargeOrderSn(String sn, ApiCallBack callBack) {
        // The serial number is appended after a slash, so sn T9 gives cancel_transaction/T9 on the
        // absolute URL.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("cancel_transaction")+ "/" + sn)
                        .get()
                        .build();
        return ApiClient.requestSync(request, callBack);
    }

    /**
     * 获取账单列表
     */
    public static Call getWalletBill(Context context, int offset, int size, ApiCallBack callBack) {
        // Pages through the history with offset and size in the path, so offset 20 and size 10 end
        // in wallet_transactions/20/10.
        Request request =
                getBuilder()
                        .url(ApiUrl.getAbsoluteUrl("wallet_transactions/")+offset+"/"+size)
                        .get()
                        .build();
        return ApiClient.request(request, new BaseCallBack(context, callBack));
    }
}
