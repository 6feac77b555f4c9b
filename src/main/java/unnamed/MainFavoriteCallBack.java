/*
 * Handles the reply to a favourite waybill lookup. On success it opens SendGoodsActivity from the
 * adapter's context with the raw "goods" JSON and fix_line set to 1. On failure it toasts the
 * server message.
 */
package unnamed;

import android.content.Intent;

import com.sydanor.yundaona.customer.client.adapter.MainCommonOrderAdapter;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

class MainFavoriteCallBack implements ApiCallBack {

    final MainFavoriteClickListener clickListener;

    MainFavoriteCallBack(MainFavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(JSONObject json, String message) throws Exception {
        Intent intent = new Intent(MainCommonOrderAdapter.getContext(clickListener.adapter), SendGoodsActivity.class);
        // The goods are passed as the raw JSON string, not as a parsed bean.
        intent.putExtra("extra_common_order", json.getString("goods"));
        intent.putExtra("fix_line", 1);
        MainCommonOrderAdapter.getContext(clickListener.adapter).startActivity(intent);
    }

    @Override
    public void onFail(int code, String message, JSONObject json) throws Exception {
        ToastHelper.ShowToast(message, MainCommonOrderAdapter.getContext(clickListener.adapter));
    }
}
