/*
 * Page client for WebActivity that swaps the loading indicator for the content. When a page
 * finishes, the progress bar is hidden and the web view becomes visible.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;

/**
 * Shows the page and hides the progress bar once loading finishes.
 */
public class WebPageClient extends WebViewClient {
    final WebActivity activity;

    public WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebActivity.getProgressBar(activity).setVisibility(View.GONE);
        WebActivity.getWebView(activity).setVisibility(View.VISIBLE);
    }
}
