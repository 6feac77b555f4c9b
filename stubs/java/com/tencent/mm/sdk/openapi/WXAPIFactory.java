// Stand-in for the WeChat SDK com.tencent.mm.sdk.openapi.WXAPIFactory (billing): the API it makes keeps each payment
// request (see sentRequests) and hands its result back the way WeChat does, by starting the app's
// <package>.wxapi.WXPayEntryActivity. No WeChat app is here to pay, so the result is "cancelled" unless a test's own
// setNextPaid(true) call has said otherwise, once.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final List<PayReq> SENT = Collections.synchronizedList(new ArrayList<PayReq>());
    private static boolean nextPaid;

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (registered == null) {
                    return false;
                }
                SENT.add(req);
                int errCode;
                synchronized (WXAPIFactory.class) {
                    errCode = nextPaid ? 0 : -2;
                    nextPaid = false;
                }
                String pkg = context.getPackageName();
                Intent result = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .putExtra(ERR_CODE, errCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(result);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** For tests only: the next payment request is paid by the payer. */
    public static synchronized void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /** The payment requests sent so far, oldest first. */
    public static List<PayReq> sentRequests() {
        return new ArrayList<>(SENT);
    }
}
