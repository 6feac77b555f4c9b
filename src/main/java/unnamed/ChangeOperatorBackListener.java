/*
 * Back-button listener that only calls finish on ChangeOperatorActivity; it sets no result and
 * touches no other state of the screen.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;

public class ChangeOperatorBackListener implements View.OnClickListener {

    final ChangeOperatorActivity activity;

    public ChangeOperatorBackListener(ChangeOperatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
