/*
 * Typing a fixed code into the SMS code field toggles between the formal and the test server, with
 * a toast for each switch and the getUrlSevice flag flipping. While switched, API URLs still reach
 * the local fixture through the yundaona.api property. Clearing that property reveals the
 * configured test host. MainActivity's title marks the test server and returns to plain after
 * switching back.
 */
package com.sydanor.yundaona.customer.client;

import android.widget.EditText;

import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.ApiUrl;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPhoneFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class J42ServerSwitchTest extends ServerTest {

    @Test
    public void magicCodeTogglesTestServerWhileSettingKeepsStub() throws Exception {
        QuickLoginActivity login = J2PhoneLoginTest.openLogin();
        LoginByPhoneFragment f = fragment(login, LoginByPhoneFragment.class);
        EditText code = LoginByPhoneFragment.getCodeInput(f);
        assertTrue(CommonHelper.getUrlSevice());
        code.setText("1234567890000");
        assertEquals("已切换到测试服务器", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonHelper.getUrlSevice());
        assertEquals(server.baseUrl() + "login", ApiUrl.getAbsoluteUrl("login"));
        // The property is cleared only inside the try block and restored in finally, so the later
        // steps still reach the local fixture.
        String stub = System.clearProperty("yundaona.api");
        try {
            assertEquals("http://test.dz.example:8090/api/dz/client/login", ApiUrl.getAbsoluteUrl("login"));
        } finally {
            System.setProperty("yundaona.api", stub);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("运到哪（测试服务器）", text(main, R.id.title));

        LoginByPhoneFragment.getNameInput(f).setText("13512340042");
        LoginByPhoneFragment.getSendCodeButton(f).performClick();
        // An SMS code sent while on the test server is still recorded by the fixture.
        await(() -> server.lastSmsCode("13512340042") != null);
        assertNotNull(server.lastSmsCode("13512340042"));

        // The field is emptied before the same code is typed again, and this second entry switches
        // back.
        code.setText("");
        code.setText("1234567890000");
        assertEquals("已切换回正式服务器", ShadowToast.getTextOfLatestToast());
        assertTrue(CommonHelper.getUrlSevice());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("运到哪", text(main, R.id.title));
    }
}
