/*
 * Opens WebActivity through two helper entry points and checks loading, the switch from progress
 * bar to content, sharing and back navigation. open builds the WebActivity from the intent the
 * host last started. share taps the title bar's right button, picks a target in the latest dialog
 * and returns the recorded share text. WebHelper.openWeb passes a title and summary, so the shared
 * text is title, summary and URL on separate lines. CommonHelper.openWeb passes only the URL, and
 * the text then starts with a fixed default line.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.helper.WebHelper;
import com.sydanor.yundaona.customer.client.ui.activity.SettingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J39WebPageTest extends ServerTest {

    /**
     * Must follow a call that starts WebActivity from host; otherwise the next started intent is
     * null and the build fails.
     */
    private static WebActivity open(SettingActivity host) {
        return Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * The dialog must be closed after the pick, so a share that leaves it open fails here before
     * any text is returned.
     */
    private static String share(WebActivity web, int media) {
        web.findViewById(R.id.rightImageButton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(media).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return UMSocialService.getLastShare().content;
    }

    @Test
    public void pageLoadsWithJsAndSharesItsTitleSummaryAndUrl() {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String url = server.baseUrl() + "page/guide";
        WebHelper.openWeb(host, url, "发货指南", "三步发货", "");
        WebActivity web = open(host);
        WebView view = (WebView) web.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(view);
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals("发货指南", text(web, R.id.title));
        // The WebView stays invisible until the test calls onPageFinished on its client by hand.
        // That call shows the view and hides the progress bar.
        assertEquals(View.INVISIBLE, view.getVisibility());
        page.getWebViewClient().onPageFinished(view, url);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.progressBar).getVisibility());
        assertEquals("发货指南\n三步发货\n" + url, share(web, R.id.weixin));
        assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.getLastMedia());

        // With two history entries, the first back press calls goBack once and keeps the activity.
        // The second press finishes the activity.
        page.pushEntryToHistory(url);
        page.pushEntryToHistory(url + "/step2");
        web.findViewById(R.id.leftImageButton).performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.leftImageButton).performClick();
        assertTrue(web.isFinishing());

        CommonHelper.openWeb(host, url);
        WebActivity bare = open(host);
        assertEquals("示例物流分享\n" + url, share(bare, R.id.sms));
        assertEquals(SHARE_MEDIA.SMS, UMSocialService.getLastMedia());
    }
}
