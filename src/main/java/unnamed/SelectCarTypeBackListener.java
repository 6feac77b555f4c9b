/*
 * Click handler that closes the car-type selection activity it was built with; it sets no result
 * of its own before finishing.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SelectCarTypeActivity;

public class SelectCarTypeBackListener implements View.OnClickListener {
    private final SelectCarTypeActivity activity;

    public SelectCarTypeBackListener(SelectCarTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
