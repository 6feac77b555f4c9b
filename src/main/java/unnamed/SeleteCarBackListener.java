/*
 * Click handler that finishes the car selection activity it holds, setting no result first.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;

public class SeleteCarBackListener implements View.OnClickListener {
    private final SeleteCarActivity activity;

    public SeleteCarBackListener(SeleteCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
