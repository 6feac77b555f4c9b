/*
 * Covers app updates. An optional update found from settings downloads the APK and starts the
 * installer. A download from an unreachable address shows a failure toast and keeps its dialog. A
 * forced update delivered by the config service hides cancel and finishes MainActivity on back.
 * The server fixture publishes each release; both carry version codes above the seeded code 1.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SettingActivity;
import com.sydanor.yundaona.customer.client.ui.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J40UpdateTest extends ServerTest {

    @Test
    public void optionalUpdateFromSettingsDownloadsTheApkAndForcedOneClosesMainOnBack() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800140001");
        // A 5000-byte payload of one repeated value lets the test compare the downloaded file byte
        // for byte.
        byte[] apk = new byte[5000];
        Arrays.fill(apk, (byte) 7);
        server.releaseUpdate(2, "1.1", "修复问题", apk);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.check_update).performClick();
        await(() -> setting.getFragmentManager().findFragmentByTag("UpdateDialog") != null);
        Dialog dialog = ((DialogFragment) setting.getFragmentManager().findFragmentByTag("UpdateDialog")).getDialog();
        assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        dialog.findViewById(R.id.ok_btn).performClick();
        // A one-element array lets the polled lambda keep the intent it found, since a lambda can
        // capture only effectively final locals.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File file = new File(install[0].getData().getPath());
        // The download lands in yundaona_dz_client.apk at the external storage root, and its bytes
        // must equal the served payload.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "yundaona_dz_client.apk"), file);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        idle();
        assertFalse(dialog.isShowing());

        // This dialog is built directly with a download URL on loopback port 1, so the download
        // fails with the retry toast.
        UpdateDialog broken = UpdateDialog.create(false, "1.1", "", "http://127.0.0.1:1/yundaona_dz_client.apk");
        broken.show(setting.getFragmentManager(), "UpdateDialog2");
        idle();
        broken.getDialog().findViewById(R.id.ok_btn).performClick();
        awaitEquals("下载apk失败，请重试", ShadowToast::getTextOfLatestToast);
        // After the failure the dialog stays open, leaving the download button available again.
        assertTrue(broken.getDialog().isShowing());

        server.releaseUpdate(3, "1.2", "必须更新", apk, 1);
        runService(CofigIntentService.class, new Intent());
        // The config service puts the forced dialog on MainActivity under the same UpdateDialog
        // tag, and the version label gains an updatable mark.
        DialogFragment forced = (DialogFragment) main.getFragmentManager().findFragmentByTag("UpdateDialog");
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.cancel_btn).getVisibility());
        assertTrue(text(main, R.id.version).contains("可更新"));
        assertFalse(main.isFinishing());
        // Back on the forced dialog finishes MainActivity, which is not finishing before the key
        // event.
        forced.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
