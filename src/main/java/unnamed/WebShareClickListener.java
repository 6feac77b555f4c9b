/*
 * Share button listener that shows the activity's share dialog fragment through the support
 * fragment manager under the tag share.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;

public class WebShareClickListener implements View.OnClickListener {
    final WebActivity activity;

    public WebShareClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActivity.getShareDialog(activity).show(activity.getSupportFragmentManager(), "share");
    }
}
