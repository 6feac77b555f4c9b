/*
 * Fills the order detail screen from the server's answer. It parses the "goods" object into the
 * activity's bean, then looks up the views and binds the bean into them; a failure shows the
 * server message instead.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderDetailActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class CommonOrderDetailLoadCallback implements ApiCallBack {
  final CommonOrderDetailActivity activity;

  public CommonOrderDetailLoadCallback(CommonOrderDetailActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
    CommonOrderDetailActivity.setGoods(activity, (GoodsBean) ConverUtil.jsonToBean(jsonObject.getString("goods"), GoodsBean.class));
    // findViews follows setGoods and precedes bindData, so views are looked up only once data has
    // arrived, and are then filled from the stored bean.
    CommonOrderDetailActivity.findViews(activity);
    CommonOrderDetailActivity.bindData(activity);
    // hideLoading runs on success and on failure; a failure also shows a toast.
    activity.hideLoading();
  }

  @Override
  public void onFail(int code, String msg, JSONObject jsonObject) throws Exception {
    activity.hideLoading();
    ToastHelper.ShowToast(msg, activity.mContext);
  }
}
