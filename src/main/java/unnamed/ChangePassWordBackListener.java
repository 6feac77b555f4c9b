/*
 * Back-button listener that only calls finish on ChangePassWordActivity; it sets no result and
 * touches no other state of the screen.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;

public class ChangePassWordBackListener implements View.OnClickListener {

    final ChangePassWordActivity activity;

    public ChangePassWordBackListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
