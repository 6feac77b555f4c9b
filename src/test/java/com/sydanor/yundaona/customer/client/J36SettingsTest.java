/*
 * Drives the settings screen, reached from MainActivity, through its share, about, check-update
 * and hotline entries. Every step runs on one SettingActivity, so each getNextStartedActivity call
 * reads the intent from the click just before it. The shared text is compared with the first share
 * setting of the stored config bean.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Dialog;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SettingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J36SettingsTest extends ServerTest {

    @Test
    public void shareAboutCheckUpdateAndHotline() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800136001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting).performClick();
        // The settings activity is built from the intent that the main screen started on the
        // settings click, so it gets the same extras as a real launch.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        setting.findViewById(R.id.share).performClick();
        idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.sms).performClick();
        idle();
        assertFalse(share.isShowing());
        assertEquals(SHARE_MEDIA.SMS, UMSocialService.getLastMedia());
        String text = UMSocialService.getLastShare().content;
        // The text must start with the first share setting's title plus a newline and end with a
        // newline plus that setting's URL. Passing the text as the message prints it whole when
        // the check fails.
        assertTrue(text, text.startsWith(AccountHelper.getConfigBean().getShareSettings().get(0).getTitle() + "\n"));
        assertTrue(text, text.endsWith("\n" + AccountHelper.getConfigBean().getShareSettings().get(0).getShareUrl()));

        setting.findViewById(R.id.about).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(AccountHelper.getConfigBean().aboutUrl, about.getStringExtra(WebActivity.EXTRAS_URL));

        setting.findViewById(R.id.check_update).performClick();
        assertTrue(SettingActivity.getCheckingDialog(setting).isShowing());
        // awaitEquals polls the latest toast until it shows the up-to-date message. Only then is
        // the checking dialog expected closed and no fragment tagged UpdateDialog expected to
        // exist.
        awaitEquals("当前为最新版本", ShadowToast::getTextOfLatestToast);
        assertFalse(SettingActivity.getCheckingDialog(setting).isShowing());
        assertEquals(null, setting.getFragmentManager().findFragmentByTag("UpdateDialog"));

        setting.findViewById(R.id.service).performClick();
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
