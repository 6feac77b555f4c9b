/*
 * Wraps a failure report as a Runnable that calls onFail with code -1, the stored message and no
 * JSON when it is run.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.BaseCallBack;

public class CallBackFailRunnable implements Runnable {

    final BaseCallBack callBack;
    final String message;

    public CallBackFailRunnable(BaseCallBack callBack, String message) {
        this.callBack = callBack;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Any Exception from onFail is printed here and not rethrown to whoever runs this.
            BaseCallBack.getCallBack(callBack).onFail(-1, message, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
