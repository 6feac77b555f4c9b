package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;

/**
 * Skip (跳过) button handler for the improve-info screen. Finishing discards unsaved input.
 */
public class ImproveInfoSkipClickListener implements View.OnClickListener {
    final ImproveInfoActivity activity;

    public ImproveInfoSkipClickListener(ImproveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
