package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;

/**
 * Button click handler that only asks the activity to update its buttons.
 */
public class OrderInfoDetailFirstClickListener implements View.OnClickListener {
    final OrderInfoDetialActivity activity;

    public OrderInfoDetailFirstClickListener(OrderInfoDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderInfoDetialActivity.callUpdateButtons(activity);
    }
}
