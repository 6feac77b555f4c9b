/*
 * Closes the common order list page on click by calling the activity's static close helper.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderActivity;

public class CommonOrderClickListener implements View.OnClickListener {
  final CommonOrderActivity activity;

  public CommonOrderClickListener(CommonOrderActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    CommonOrderActivity.closePage(activity);
  }
}
