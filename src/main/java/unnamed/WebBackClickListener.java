/*
 * Back button listener that steps back in the web view's history when there is any, and closes the
 * activity only when there is nothing to go back to.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;

public class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    public WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (WebActivity.getWebView(activity).canGoBack()) {
            WebActivity.getWebView(activity).goBack();
        } else {
            activity.finish();
        }
    }
}
