/*
 * Hands clicks on the coupon screen's secondary view to the activity's static returnResultFor
 * helper.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;

public class CouponSecondaryClickListener implements View.OnClickListener {
  final CouponActivity activity;

  public CouponSecondaryClickListener(CouponActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    CouponActivity.returnResultFor(activity);
  }
}
