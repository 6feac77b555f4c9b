/*
 * Back-button listener that only calls finish on BillDetailActivity; it sets no result and touches
 * no other state.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.BillDetailActivity;

public class BillDetailBackListener implements View.OnClickListener {

    final BillDetailActivity activity;

    public BillDetailBackListener(BillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
