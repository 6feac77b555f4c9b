// Stand-in for the WeChat SDK com.tencent.mm.sdk.openapi.WXAPIFactory (billing): the API it makes takes a payment
// request and keeps it (see sentRequests), but no WeChat app is here to pay, so no payment ever follows.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    private static final List<PayReq> SENT = Collections.synchronizedList(new ArrayList<PayReq>());

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                SENT.add(req);
                return registered != null;
            }
        };
    }

    /** The payment requests sent so far, oldest first. */
    public static List<PayReq> sentRequests() {
        return new ArrayList<>(SENT);
    }
}
