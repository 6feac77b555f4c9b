/*
 * Holds the registration activity given at construction and passes every click to its static
 * closePageFor, doing nothing else.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CompanyRegisterActivity;

/**
 * Click handler that calls CompanyRegisterActivity.closePageFor.
 */
public class CompanyRegisterBackListener implements View.OnClickListener {
  final CompanyRegisterActivity activity;

  public CompanyRegisterBackListener(CompanyRegisterActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    CompanyRegisterActivity.closePageFor(activity);
  }
}
