/*
 * Starts the dial screen with a fixed number. ACTION_DIAL only fills in the number and leaves
 * placing the call to the user, so no call permission is needed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;

/**
 * Opens the dialer with the service hotline filled in.
 */
public class CallServiceClickListener implements View.OnClickListener {
    final IntelligentFittingActivity activity;

    public CallServiceClickListener(IntelligentFittingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
    }
}
