/*
 * Finishes the feedback screen when its back view is clicked.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.FeedBackActivity;

public class FeedBackBackListener implements View.OnClickListener {
  final FeedBackActivity activity;

  public FeedBackBackListener(FeedBackActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
