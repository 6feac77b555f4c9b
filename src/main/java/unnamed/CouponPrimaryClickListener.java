/*
 * Hands clicks on the coupon screen's primary view to the activity's static closePageFor helper.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;

public class CouponPrimaryClickListener implements View.OnClickListener {
  final CouponActivity activity;

  public CouponPrimaryClickListener(CouponActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    CouponActivity.closePageFor(activity);
  }
}
