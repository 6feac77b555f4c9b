/*
 * Handles the server's reply to publishing goods from PublishGoodsActivity. On success it parses
 * the returned goods, opens IntelligentFittingActivity with that goods' _id and finishes the
 * publishing screen. On failure it hides the progress bar and shows the message.
 */
package unnamed;

import android.content.Intent;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.PublishGoodsActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class PublishGoodsApiCallBack implements ApiCallBack {
    final PublishGoodsActivity activity;

    public PublishGoodsApiCallBack(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject, String msg)
            throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast(msg, activity.mContext);
        // The goods field is read as a JSON string and converted with ConverUtil; if the field is
        // absent, getString throws before any navigation and the activity stays open.
        GoodsBean goodsBean = ConverUtil.jsonToBean(
                jsonObject.getString("goods"), GoodsBean.class);
        activity.startActivity(new Intent(activity, IntelligentFittingActivity.class)
                .putExtra(IntelligentFittingActivity.EXTRAS_ID,
                        goodsBean._id));
        // Finishing after startActivity drops the publish screen from the back stack, so pressing
        // back in IntelligentFittingActivity does not return to it.
        activity.finish();
    }

    @Override
    public void onFail(int code, String message, JSONObject jsonObject)
            throws Exception {
        activity.hideProgressBar();
        ToastHelper.ShowToast(message, activity.mContext);
    }
}
