/*
 * Appends the next page of common orders to the list adapter. It parses the "goods" array, marks
 * the row matching the activity's order id as selected, adds only rows whose id is not already
 * listed, and then uses the page size to decide whether more pages remain. A failed load clears
 * the loading flag and then, depending on the error code, either shows the no-more state or hides
 * the load-more area.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommonOrderListLoadMoreCallback implements ApiCallBack {
  final CommonOrderActivity activity;

  public CommonOrderListLoadMoreCallback(CommonOrderActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(JSONObject jsonObject, String msg) throws Exception {
    ArrayList<GoodsBean> goodsList = (ArrayList<GoodsBean>) ConverUtil.jsonToBeanList(jsonObject.getString("goods"), GoodsBean.class);
    // When the list parses to null, neither the adapter nor any flag changes.
    if (goodsList != null) {
      // Only the first row whose id equals the order id is marked; the loop stops there.
      if (!TextUtils.isEmpty(CommonOrderActivity.getOrderId(activity))) {
        for(int i=0;i<goodsList.size();i++){
          if (goodsList.get(i)._id.equals(CommonOrderActivity.getOrderId(activity))) {
            goodsList.get(i).isSelect = true;
            break;
          }
        }
      }
      // Rows deleted from the list are gone from the server too, so a page asked again holds
      // rows already shown; only the new ones are added.
      for (GoodsBean goods : goodsList) {
        boolean shown = false;
        for (GoodsBean old : CommonOrderActivity.getAdapter(activity).entities) {
          shown |= old._id.equals(goods._id);
        }
        if (!shown) {
          CommonOrderActivity.getAdapter(activity).entities.add(goods);
        }
      }
      CommonOrderActivity.getAdapter(activity).notifyDataSetChanged();
      // With a page size of 20, a page of 12 rows shows the no-more state and hides the area. A
      // full page of 20 hides the area and clears the loading flag, so another page can be
      // requested.
      if (goodsList.size() < CommonOrderActivity.getPageSize(activity)) {
        CommonOrderActivity.showNoMore(activity);
        CommonOrderActivity.getLoadMoreArea(activity).setVisibility(View.GONE);
      } else {
        CommonOrderActivity.getLoadMoreArea(activity).setVisibility(View.GONE);
        CommonOrderActivity.setLoading(activity, false);
      }
    }
  }

  @Override
  public void onFail(int code, String msg, JSONObject jsonObject) throws Exception {
    CommonOrderActivity.setLoading(activity, false);
    if (code == 0) {
      CommonOrderActivity.showNoMore(activity);
    } else {
      CommonOrderActivity.getLoadMoreArea(activity).setVisibility(View.GONE);
    }
  }
}
