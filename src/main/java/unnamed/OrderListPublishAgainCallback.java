/*
 * Handles the order-detail reply requested by OrderListListener.publishAgain. On success it starts
 * SendGoodsActivity with the order's goods JSON, and on failure it shows the server's error text.
 * Either way it hides the progress bar shown before the request.
 */
package unnamed;

import android.content.Intent;

import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.BaseActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class OrderListPublishAgainCallback implements ApiCallBack {
    final OrderListListener parent;

    OrderListPublishAgainCallback(OrderListListener orderListListener) {
        parent = orderListListener;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        Intent intent = new Intent(parent.fragment.getActivity(), SendGoodsActivity.class);
        // The "goods" JSON is passed as a raw string under "extra_common_order"; SendGoodsActivity
        // reads it only in fixed-line mode, so "fix_line" goes with it.
        intent.putExtra("extra_common_order", response.getString("goods"));
        intent.putExtra("fix_line", 1);
        // The progress bar is hidden only after the publish screen has been started.
        parent.fragment.startActivity(intent);
        ((BaseActivity) parent.fragment.getActivity()).hideProgressBar();
    }

    @Override
    public void onFail(int errCode, String errMsg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(errMsg, parent.fragment.getActivity());
        ((BaseActivity) parent.fragment.getActivity()).hideProgressBar();
    }
}
