package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;

/**
 * Close button; finishing returns to whichever screen started QuickLoginActivity.
 */
public class QuickLoginCloseListener implements View.OnClickListener {
    final QuickLoginActivity activity;

    public QuickLoginCloseListener(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
