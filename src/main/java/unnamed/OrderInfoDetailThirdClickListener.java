/*
 * Forwards the click to the activity's callShowAddFavoriteDialog; this listener sends no request
 * itself.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;

public class OrderInfoDetailThirdClickListener implements View.OnClickListener {
    final OrderInfoDetialActivity activity;

    public OrderInfoDetailThirdClickListener(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderInfoDetialActivity.callShowAddFavoriteDialog(activity);
    }
}
