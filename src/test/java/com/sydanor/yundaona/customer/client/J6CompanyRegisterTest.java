/*
 * Registers a company account, with the test acting as the camera app. camera taps the photo
 * button, writes a small JPEG into the file named by the capture intent's output extra when shoot
 * is true, and returns the matching result. The test checks the messages for a missing company
 * name, a missing photo and a cancelled capture, then submits successfully. It then checks the
 * user fields and that the uploaded image exists under the OSS store directory.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.CompanyRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J6CompanyRegisterTest extends ServerTest {

    /** Taps "take photo" and answers as the camera app: a small JPEG in the "output" file and RESULT_OK, or cancel. */
    static void camera(CompanyRegisterActivity a, boolean shoot) throws Exception {
        a.findViewById(R.id.take_photo).performClick();
        // The capture request is read from the shadow, since nothing actually launches the camera.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // Writes a 64×48 JPEG at quality 80 to the output path; when shoot is false no file is
        // written.
        if (shoot) try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra("output")).getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Camera apps that write to the output path return no data, so null is passed for either
        // result.
        shadowOf(a).receiveResult(capture, shoot ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    @Test
    public void companyRegistersWithLicencePhoto() throws Exception {
        // Grid position 0 is the area that later reads atArea 020.
        Intent form = J5PersonRegisterTest.registerForm(0, R.id.commercial_manufacturing);
        CompanyRegisterActivity a = Robolectric.buildActivity(CompanyRegisterActivity.class, form).setup().get();
        J5PersonRegisterTest.sendCode(a, R.id.person_phone, "13912345678");
        type(a, R.id.verify, server.lastSmsCode("13912345678"));
        type(a, R.id.account_pass_word, "abc123");
        type(a, R.id.password_repeat, "abc123");
        type(a, R.id.person_name, "李四");
        type(a, R.id.company_address, "广州市天河区林和中路1号");
        a.findViewById(R.id.submit).performClick();
        assertEquals("公司全称不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.company_name, "广州某某商贸有限公司");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请拍摄照片", ShadowToast.getTextOfLatestToast());

        camera(a, false);
        a.findViewById(R.id.submit).performClick();
        // Once the capture is cancelled, a submit finds no local file and shows this message.
        assertEquals("找不到本地图片", ShadowToast.getTextOfLatestToast());
        // Hidden by hand before the next submit attempt.
        a.hideProgressBar();

        camera(a, true);
        // A successful capture puts the photo on screen before submitting.
        assertNotNull(((ImageView) a.findViewById(R.id.photo_view)).getDrawable());
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        runStarted(UserInfoRefreshIntentService.class);
        UserBean u = AccountHelper.getUser();
        assertEquals("广州某某商贸有限公司", u.company);
        assertEquals(2, u.clientType);
        assertEquals("020", u.atArea);
        assertTrue(u.vp1.startsWith("http://img.example/"));
        File stored = new File(new File(OSSFile.storeDir(), "ydn56-images"), u.vp1.substring("http://img.example/".length()));
        assertTrue(stored.length() > 0);
    }
}
