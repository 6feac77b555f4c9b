/*
 * Finishes the coupon pass list screen when its back view is clicked.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CouponPassListActivity;

public class CouponPassListBackListener implements View.OnClickListener {
  final CouponPassListActivity activity;

  public CouponPassListBackListener(CouponPassListActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
