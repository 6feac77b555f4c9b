/*
 * Handles the server reply to saving an order as a common order. Both outcomes hide the progress
 * bar that CollectOrderDialogListener showed. Success marks the adapter entry at the stored
 * position as favorited, and failure shows the server's message.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.BaseActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.OrderListFragment;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class CollectOrderCallback implements ApiCallBack {
    final CollectOrderDialogListener parent;

    CollectOrderCallback(CollectOrderDialogListener collectOrderDialogListener) {
        parent = collectOrderDialogListener;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        ((BaseActivity)parent.parent.fragment.getActivity()).hideProgressBar();
        // The position was captured when the dialog opened, so this assumes the adapter's list has
        // not changed since then.
        OrderListFragment.getAdapter(parent.parent.fragment).entities.get(parent.position).isFavorited=true;
    }

    @Override
    public void onFail(int errCode, String errMsg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(errMsg,parent.parent.fragment.getActivity());
        ((BaseActivity)parent.parent.fragment.getActivity()).hideProgressBar();
    }
}
