/*
 * Receives the reply to the exit-user request that LogoutClickListener sends; both outcomes do
 * nothing, so logout goes ahead locally whatever the server answers.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;

import org.json.JSONObject;

class ExitUserCallBack implements ApiCallBack {
    final LogoutClickListener logoutListener;

    ExitUserCallBack(LogoutClickListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String msg)
            throws Exception {
    }

    @Override
    public void onFail(int code, String message, JSONObject jsonObject)
            throws Exception {

    }
}
