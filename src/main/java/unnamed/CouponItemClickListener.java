/*
 * When a row is clicked, picks that coupon for the caller after checking the activity's total
 * price and the coupon's limits.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydanor.yundaona.customer.client.bean.CouponBean;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

public class CouponItemClickListener implements AdapterView.OnItemClickListener {
  final CouponActivity activity;

  public CouponItemClickListener(CouponActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Every row is unmarked first, so at most one coupon carries the selection. The clicked coupon
    // is marked even when the checks below reject it.
    for (int i = 0; i < CouponActivity.getAdapter(activity).entities.size(); i++) {
      CouponActivity.getAdapter(activity).entities.get(i).isSelect = false;
    }
    CouponBean bean = CouponActivity.getAdapter(activity).entities.get(position);
    bean.isSelect = true;
    // A total of 0 rejects any coupon, and a total of 50 against a minPrice of 100 rejects this
    // one. Otherwise the coupon is returned as JSON only while the current time in ms is at or
    // before endDt; an expired coupon gets no toast.
    if (CouponActivity.getTotalPrice(activity) == 0) {
      ToastHelper.ShowToast("当前不能使用优惠券", activity.mContext);
    }  else if (CouponActivity.getTotalPrice(activity) < bean.minPrice) {
      ToastHelper.ShowToast("当前总价不能用该优惠券", activity.mContext);
    } else if (System.currentTimeMillis() <= bean.endDt) {
      Intent intent = new Intent();
      intent.putExtra("extra_bean",bean.toJosn());
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }
}
