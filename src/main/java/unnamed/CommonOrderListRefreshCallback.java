/*
 * Reloads the common order list from scratch. The parsed "goods" array replaces the adapter's
 * entries, a short page switches to the no-more state, and the row matching the activity's order
 * id is marked selected before the adapter is redrawn. A failed reload hides the loading indicator
 * and empties any rows still shown.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.List;

import org.json.JSONObject;

public class CommonOrderListRefreshCallback implements ApiCallBack {
  final CommonOrderActivity activity;

  public CommonOrderListRefreshCallback(CommonOrderActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
    CommonOrderActivity.getAdapter(activity).entities = (List<GoodsBean>) ConverUtil.jsonToBeanList(jsonObject.getString("goods"), GoodsBean.class);
    // With a page size of 20, a first page of 7 rows means no later page exists, so the no-more
    // state shows and the load-more area hides.
    if (CommonOrderActivity.getAdapter(activity).entities.size() < CommonOrderActivity.getPageSize(activity)) {
      CommonOrderActivity.showNoMore(activity);
      CommonOrderActivity.getLoadMoreArea(activity).setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(CommonOrderActivity.getOrderId(activity))) {
      for(int i=0;i<CommonOrderActivity.getAdapter(activity).entities.size();i++){
        if (CommonOrderActivity.getAdapter(activity).entities.get(i)._id.equals(CommonOrderActivity.getOrderId(activity))) {
          CommonOrderActivity.getAdapter(activity).entities.get(i).isSelect = true;
          break;
        }
      }
    }
    CommonOrderActivity.getAdapter(activity).notifyDataSetChanged();
    activity.hideLoading();
  }

  @Override
  public void onFail(int code, String msg, JSONObject jsonObject) throws Exception {
    activity.hideLoading();
    // Clearing on failure leaves an empty list rather than rows from an earlier load; the adapter
    // is notified only when there was something to clear.
    if(CommonOrderActivity.getAdapter(activity).entities.size() > 0){
      CommonOrderActivity.getAdapter(activity).entities.clear();
      CommonOrderActivity.getAdapter(activity).notifyDataSetChanged();
    }
  }
}
