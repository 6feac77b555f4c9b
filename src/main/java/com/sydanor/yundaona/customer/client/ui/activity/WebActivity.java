/*
 * Shows a web page in a WebView with a share button. The caller supplies the URL under EXTRAS_URL
 * and may add a title, summary and share image. onCreate reads these, initViews hides the WebView
 * and tints the spinner, and loadPage loads the URL and builds the share dialog from the same
 * values. The page client and button listener classes can reach the WebView, the spinner and the
 * dialog through the static accessors.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.ui.dialog.ShareDialogFragment;
import com.orhanobut.logger.Logger;

import unnamed.WebBackClickListener;
import unnamed.WebPageClient;
import unnamed.WebShareClickListener;

public class WebActivity extends BaseHeadActivity {
    public static final String EXTRAS_URL = "extras_url";
    public static final String EXTRAS_TITLE = "extras_title";
    public static final String EXTRAS_SUMMARY = "extras_summary";
    public static final String EXTRAS_SHARE_IMAGE = "extras_share_image";

    private String url;
    private WebView webView;
    private ProgressBar progressBar2;
    private ShareDialogFragment shareDialog;
    private String title;
    private String summary;
    private String shareImage;

    // 供回调类访问
    public static WebView getWebView(WebActivity activity) {
        return activity.webView;
    }

    public static ProgressBar getProgressBar(WebActivity activity) {
        return activity.progressBar2;
    }

    public static ShareDialogFragment getShareDialog(WebActivity activity) {
        return activity.shareDialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // EXTRAS_URL is required; the title, share image and summary are optional and stay null
        // when their extras are absent.
        url = getIntent().getExtras().getString(EXTRAS_URL);
        if (getIntent().hasExtra(EXTRAS_TITLE)) {
            // The "" default covers an extra that is present but holds null.
            title = getIntent().getExtras().getString(EXTRAS_TITLE, "");
        }

        if(getIntent().hasExtra(EXTRAS_SHARE_IMAGE)){
            shareImage = getIntent().getExtras().getString(EXTRAS_SHARE_IMAGE, "");
        }

        if (getIntent().hasExtra(EXTRAS_SUMMARY)) {
            summary = getIntent().getExtras().getString(EXTRAS_SUMMARY, "");
        }


        Logger.i("url:" + url);
        setContentView(R.layout.activity_web);

        initViews();
        loadPage();
    }


    private void loadPage() {
        if (!TextUtils.isEmpty(title)) {
            showTitle(title);
        }

        showBackButton(new WebBackClickListener(this));
        // JavaScript is enabled for the loaded page, and the page client class receives this
        // activity.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(this));
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(url);

        ConfigBean.ShareSettingsBean shareSettingBean = new ConfigBean.ShareSettingsBean();
        shareSettingBean.setShareUrl(url);
        // Without a title, the share title falls back to a fixed string, while the header keeps
        // its default.
        if (TextUtils.isEmpty(title)) {
            shareSettingBean.setTitle("示例物流分享");
        } else {
            shareSettingBean.setTitle(title);
        }

        // Without an image, the share icon is an empty string rather than null.
        if (!TextUtils.isEmpty(shareImage)) {
            shareSettingBean.setIcon(shareImage);
        } else {
            shareSettingBean.setIcon("");
        }

        // Share content uses the summary, or else the title, which may itself be null.
        if (TextUtils.isEmpty(summary)) {
            shareSettingBean.setContent(title);
        } else {
            shareSettingBean.setContent(summary);
        }

        // The dialog is built now; the share button's listener can fetch it through
        // getShareDialog.
        shareDialog = ShareDialogFragment.create(shareSettingBean);
        showRightImageButton(R.drawable.ic_web_share, new WebShareClickListener(this));
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar);
        // The WebView starts invisible while the spinner is shown.
        webView.setVisibility(View.INVISIBLE);
        // Tints the indeterminate spinner with the orange colour resource.
        progressBar2.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.orange), android.graphics.PorterDuff.Mode.SRC_IN);

    }
}
