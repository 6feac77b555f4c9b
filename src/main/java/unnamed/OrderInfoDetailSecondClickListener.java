/*
 * Forwards the click to the activity's callShowUnfavoriteDialog; this listener sends no request
 * itself.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;

public class OrderInfoDetailSecondClickListener implements View.OnClickListener {
    final OrderInfoDetialActivity activity;

    public OrderInfoDetailSecondClickListener(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderInfoDetialActivity.callShowUnfavoriteDialog(activity);
    }
}
