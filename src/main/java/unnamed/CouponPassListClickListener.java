/*
 * Opens the coupon pass list screen from the coupon screen on click. It is a plain start that asks
 * for no result and does not finish the coupon screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.CouponPassListActivity;

public class CouponPassListClickListener implements View.OnClickListener {
  final CouponActivity activity;

  public CouponPassListClickListener(CouponActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity.mContext, CouponPassListActivity.class);
    activity.startActivity(intent);
  }
}
