/*
 * Click handler that finishes the set-password activity it holds, closing that screen without
 * setting a result.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SetPassWordActivity;

public class SetPassWordBackListener implements View.OnClickListener {
    private final SetPassWordActivity activity;

    public SetPassWordBackListener(SetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
