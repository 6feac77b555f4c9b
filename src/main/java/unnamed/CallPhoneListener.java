/*
 * Builds a tel: URI from the driver's mobile number in the activity's goods bean and starts the
 * dial screen, which waits for the user to place the call.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;

/**
 * Opens the dialer with the order's driver number filled in.
 */
public class CallPhoneListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    public CallPhoneListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The number is read when the click happens, so it comes from the goods bean the activity
        // holds at that moment.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + OrderDetailActivity.getGoodsBean(activity).driverInfo.mobile));
        activity.startActivity(intent);
    }
}
