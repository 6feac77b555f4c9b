/*
 * Holds a JSON reply and message and hands them to onSuccess of the callback resolved through
 * BaseCallBack.getCallBack. Success is delivered when the runnable is run, not when it is built.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.BaseCallBack;

import org.json.JSONObject;

public class CallBackSuccessRunnable implements Runnable {

    final BaseCallBack callBack;
    final JSONObject json;
    final String message;

    public CallBackSuccessRunnable(BaseCallBack callBack, JSONObject json, String message) {
        this.callBack = callBack;
        this.json = json;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // A throwing onSuccess only prints its stack trace.
            BaseCallBack.getCallBack(callBack).onSuccess(json, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
