/*
 * Finishes the driver complaint screen when its back view is clicked.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CompliantDriverActivity;

public class CompliantDriverBackListener implements View.OnClickListener {
  final CompliantDriverActivity activity;

  public CompliantDriverBackListener(CompliantDriverActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
