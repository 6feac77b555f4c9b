/*
 * Resets a password by SMS code. It logs in to create the account and clears the shared
 * preferences, then drives FindPassWordActivity through an empty phone, an unknown number,
 * mismatched passwords and a code issued for another number. It finally submits a valid code and
 * checks which password logs in.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.sydanor.yundaona.customer.client.ui.activity.FindPassWordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class J7FindPasswordTest extends ServerTest {

    static void requestCode(FindPassWordActivity a, String phone) throws Exception {
        // Clears earlier toasts, so awaitEquals cannot match an older 验证码已发送 left over from a
        // previous request.
        ShadowToast.reset();
        type(a, R.id.user_name, phone);
        a.findViewById(R.id.request_verification_code).performClick();
        awaitEquals("验证码已发送", ShadowToast::getTextOfLatestToast);
        // After a code is sent the request button stops taking clicks.
        assertFalse(a.findViewById(R.id.request_verification_code).isClickable());
    }

    @Test
    public void codeFromServerResetsPassword() throws Exception {
        login("13612340000");
        MyApplication.getSharedPreferences().edit().clear().commit();
        FindPassWordActivity a = Robolectric.buildActivity(FindPassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindPassWordActivity.class)).setup().get();
        EditText code = (EditText) a.findViewById(R.id.verification_code);
        Button submit = (Button) a.findViewById(R.id.submit);
        a.findViewById(R.id.request_verification_code).performClick();
        assertEquals("请先输入手机号码", ShadowToast.getTextOfLatestToast());

        requestCode(a, "13612349999");
        code.setText(server.lastSmsCode("13612349999"));
        type(a, R.id.password, "new123");
        type(a, R.id.password_repeat, "new124");
        submit.performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.password_repeat, "new123");
        submit.performClick();
        // An unknown account is only reported by the server, so the screen stays open.
        awaitEquals("账号不存在", ShadowToast::getTextOfLatestToast);
        assertFalse(a.isFinishing());

        type(a, R.id.user_name, "13612340000");
        // Editing the phone number makes the request button clickable again.
        assertTrue(a.findViewById(R.id.request_verification_code).isClickable());
        submit.performClick();
        // The code issued for 13612349999 is rejected for 13612340000.
        awaitEquals("验证码错误", ShadowToast::getTextOfLatestToast);
        requestCode(a, "13612340000");
        code.setText(server.lastSmsCode("13612340000"));
        submit.performClick();
        await(a::isFinishing);
        assertEquals("密码已重置，请使用新密码登录", ShadowToast.getTextOfLatestToast());
        // loginStatus returns 1 for the new password and 0 for the repeat that was typed wrongly.
        assertEquals(1, loginStatus("13612340000", "new123"));
        assertEquals(0, loginStatus("13612340000", "new124"));
    }
}
