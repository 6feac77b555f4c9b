/*
 * Opens the order detail screen when clicked, passing the waiting activity's id field as the
 * "extras_id" extra. The id is read at click time, so it is whatever the activity holds at that
 * moment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;

public class WaitingOrderDetailClickListener implements View.OnClickListener {

    final WaitingActivity activity;

    public WaitingOrderDetailClickListener(WaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.mContext, OrderInfoDetialActivity.class);
        intent.putExtra("extras_id", activity.id);
        activity.startActivity(intent);
    }
}
