/*
 * Finishes a common driver deletion. It toasts the server message and, on success, removes the
 * deleted row from the adapter's data before redrawing.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.adapter.CommonDriverAdapter;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class CommonDriverDeleteCallBack implements ApiCallBack {

    final CommonDriverDeleteDialogCallback callback;

    CommonDriverDeleteCallBack(CommonDriverDeleteDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json, String message) throws Exception {
        ToastHelper.ShowToast(message, CommonDriverAdapter.getContext(callback.holder.driverAdapter));
        // Positions run through workingDriver first and then closedDriver. With 3 working drivers,
        // position 1 removes workingDriver[1], and position 4 removes closedDriver[4 - 3], which
        // is closedDriver[1].
        if (callback.holder.position < callback.holder.driverAdapter.workingDriver.size()) {
            callback.holder.driverAdapter.workingDriver.remove(callback.holder.position);
            callback.holder.driverAdapter.notifyDataSetChanged();
        } else if (callback.holder.position >= callback.holder.driverAdapter.workingDriver.size()) {
            callback.holder.driverAdapter.closedDriver.remove(callback.holder.position - callback.holder.driverAdapter.workingDriver.size());
            callback.holder.driverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(int code, String message, JSONObject json) throws Exception {
        // On failure only the message is shown, and both lists stay as they were.
        ToastHelper.ShowToast(message, CommonDriverAdapter.getContext(callback.holder.driverAdapter));
    }
}
