package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

/**
 * Handles the result of removing the order from favorites.
 */
class CancelCollectApiCallback implements ApiCallBack {
    final CancelCollectDialogCallback owner;

    CancelCollectApiCallback(CancelCollectDialogCallback listener) {
        owner = listener;
    }

    @Override
    public void onSuccess(JSONObject result, String msg) throws Exception {
        owner.activity.hideProgressBar();
        // The local flag changes only on success, so a failed request leaves the favorite state as
        // it was. callUpdateButtons then runs with the flag already cleared.
        OrderInfoDetialActivity.getGoods(owner.activity).isFavorited = false;
        OrderInfoDetialActivity.callUpdateButtons(owner.activity);
    }

    @Override
    public void onFail(int errorCode, String message, JSONObject result) throws Exception {
        ToastHelper.ShowToast(message, owner.activity.mContext);
        owner.activity.hideProgressBar();
    }
}
