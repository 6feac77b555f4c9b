/*
 * Click listener that closes BeSureOrderActivity by calling finish; it sets no result and changes
 * no other state.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;

public class BeSureOrderCloseListener implements View.OnClickListener {

    final BeSureOrderActivity activity;

    public BeSureOrderCloseListener(BeSureOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
