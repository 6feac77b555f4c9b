/*
 * Receives one API result: data and message, or status, message and data.
 */
package com.sydanor.yundaona.customer.client.http;

import org.json.JSONObject;

public interface ApiCallBack {
    void onSuccess(JSONObject data, String message) throws Exception;

    void onFail(int status, String message, JSONObject data) throws Exception;
}
