/*
 * Finishes the order detail screen when its back view is clicked.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderDetailActivity;

public class CommonOrderDetailBackListener implements View.OnClickListener {
  final CommonOrderDetailActivity activity;

  public CommonOrderDetailBackListener(CommonOrderDetailActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
