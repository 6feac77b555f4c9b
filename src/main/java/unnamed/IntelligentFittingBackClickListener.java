/*
 * Closes the intelligent-fitting screen when the attached view is clicked, by finishing the
 * activity passed to the constructor.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;

public class IntelligentFittingBackClickListener implements View.OnClickListener {
    final IntelligentFittingActivity activity;

    public IntelligentFittingBackClickListener(IntelligentFittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
