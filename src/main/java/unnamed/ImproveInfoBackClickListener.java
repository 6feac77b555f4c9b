package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;

/**
 * Back button handler for the improve-info screen. Finishing discards unsaved input.
 */
public class ImproveInfoBackClickListener implements View.OnClickListener {
    final ImproveInfoActivity activity;

    public ImproveInfoBackClickListener(ImproveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
