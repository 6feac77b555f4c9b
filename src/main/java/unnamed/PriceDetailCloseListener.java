/*
 * Closes the PriceDetailActivity it holds when the view it is attached to is clicked, by calling
 * finish on it.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.PriceDetailActivity;

public class PriceDetailCloseListener implements View.OnClickListener {
    final PriceDetailActivity activity;

    public PriceDetailCloseListener(PriceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
