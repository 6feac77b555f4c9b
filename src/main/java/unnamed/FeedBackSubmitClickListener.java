/*
 * Sends the feedback form through the activity's static submitFor helper when the submit view is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.FeedBackActivity;

public class FeedBackSubmitClickListener implements View.OnClickListener {
  final FeedBackActivity activity;

  public FeedBackSubmitClickListener(FeedBackActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    FeedBackActivity.submitFor(activity);
  }
}
