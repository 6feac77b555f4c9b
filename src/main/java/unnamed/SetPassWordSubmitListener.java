/*
 * Forwards a tap on the submit control to the activity's static submit method, passing the
 * activity it was built with.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SetPassWordActivity;

public class SetPassWordSubmitListener implements View.OnClickListener {
    private final SetPassWordActivity activity;

    public SetPassWordSubmitListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SetPassWordActivity.submit(activity);
    }
}
