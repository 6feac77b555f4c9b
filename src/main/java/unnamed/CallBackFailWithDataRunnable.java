/*
 * Delivers a failure with its own code, message and JSON body to the callback that
 * BaseCallBack.getCallBack returns for the stored callBack, unlike the variant that always sends
 * -1 and null.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.BaseCallBack;

import org.json.JSONObject;

public class CallBackFailWithDataRunnable implements Runnable {

    final BaseCallBack callBack;
    final int code;
    final String message;
    final JSONObject json;

    public CallBackFailWithDataRunnable(BaseCallBack callBack, int code, String message, JSONObject json) {
        this.callBack = callBack;
        this.code = code;
        this.message = message;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Exceptions from onFail are printed and not passed on.
            BaseCallBack.getCallBack(callBack).onFail(code, message, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
