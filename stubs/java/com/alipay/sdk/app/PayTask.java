// Stand-in for the Alipay SDK com.alipay.sdk.app.PayTask (billing): no payment can be made here, so pay() answers
// that the user cancelled (resultStatus 6001). Only a test's own setNextResult(...) may give another answer, once.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next pay() call. */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    public String pay(String orderInfo) {
        synchronized (PayTask.class) {
            String r = nextResult != null ? nextResult : CANCELLED;
            nextResult = null;
            return r;
        }
    }
}
