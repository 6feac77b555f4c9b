/*
 * The click is passed straight to the activity's callStartOrderCancel, so whatever setup the
 * cancel screen needs is done there, not here.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;

/**
 * Cancel button click handler: opens the order cancel screen.
 */
public class OrderInfoDetailFirstClickListener implements View.OnClickListener {
    final OrderInfoDetialActivity activity;

    public OrderInfoDetailFirstClickListener(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderInfoDetialActivity.callStartOrderCancel(activity);
    }
}
