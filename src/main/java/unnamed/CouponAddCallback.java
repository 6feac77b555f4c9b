/*
 * Adds the coupon returned by the server to the coupon list. The "coupon" object is parsed and
 * inserted at position 0, so it appears first, and the adapter is redrawn. Failure shows the
 * server message; success shows no toast.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.CouponBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class CouponAddCallback implements ApiCallBack {
  final CouponActivity activity;

  public CouponAddCallback(CouponActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(JSONObject response, String msg) throws Exception {
    CouponBean entity = (CouponBean) ConverUtil.jsonToBean(response.getString("coupon"), CouponBean.class);
    CouponActivity.getAdapter(activity).entities.add(0, entity);
    CouponActivity.getAdapter(activity).notifyDataSetChanged();
  }

  @Override
  public void onFail(int code, String msg, JSONObject response) throws Exception {
    ToastHelper.ShowToast(msg, activity.mContext);
  }
}
