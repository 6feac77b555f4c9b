/*
 * Walks the three password flows of the account screen and checks each one against the server with
 * loginStatus. With no password set, the password row opens SetPassWordActivity. Once a password
 * exists, the row shows a menu whose first item changes the password with the old one and whose
 * second item changes it by SMS. Each step keeps the session from the step before, so the order of
 * the steps matters.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Dialog;
import android.view.ViewGroup;

import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SetPassWordActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class J31PasswordTest extends ServerTest {

    /**
     * Taps the password row, which shows a menu once a password exists, then taps the text view in
     * child number item of its linear layout.
     */
    static void menu(UserInfoEditeActivity info, int item) {
        click(info, R.id.password);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.linearLayout)).getChildAt(item).findViewById(R.id.text).performClick();
        // Choosing an item has to dismiss the menu.
        assertFalse(menu.isShowing());
    }

    @Test
    public void setThenChangeByOldPasswordThenBySms() throws Exception {
        String phone = "13800031001";
        login(phone);
        UserInfoEditeActivity info = profile(home());
        // Before any password is set the row reads 未设置, and a tap goes straight to the set screen.
        assertEquals("未设置", text(info, R.id.passwordName));

        // set: too short, then valid
        click(info, R.id.password);
        SetPassWordActivity set = next(info, SetPassWordActivity.class);
        type(set, R.id.password, "abc");
        click(set, R.id.submit);
        // "abc" has three characters, below the six the rule in the toast allows, so it is
        // refused.
        assertEquals("密码长度仅限 6-12 位", getTextOfLatestToast());
        type(set, R.id.password, "abc123");
        click(set, R.id.submit);
        await(set::isFinishing);
        assertEquals("修改", text(info, R.id.passwordName));
        // The test expects 1 from loginStatus when the server accepts this phone and password, and
        // 0 when it refuses them.
        assertEquals(1, loginStatus(phone, "abc123"));

        // with the old password: a wrong one is refused by the server
        menu(info, 0);
        ChangePassWordActivity change = next(info, ChangePassWordActivity.class);
        type(change, R.id.oldPassWord, "zzz999");
        type(change, R.id.password, "new456");
        click(change, R.id.submit);
        await(() -> "原密码错误".equals(getTextOfLatestToast()));
        // A wrong old password keeps the change screen open so it can be corrected.
        assertFalse(change.isFinishing());
        type(change, R.id.oldPassWord, "abc123");
        click(change, R.id.submit);
        await(change::isFinishing);
        assertEquals("密码已修改", getTextOfLatestToast());
        assertEquals(1, loginStatus(phone, "new456"));
        // After the change, only the new password logs in.
        assertEquals(0, loginStatus(phone, "abc123"));

        // by SMS: the code goes to the account's phone on opening; a wrong code is refused
        menu(info, 1);
        ChangePasswordBySmsActivity sms = next(info, ChangePasswordBySmsActivity.class);
        // Opening the SMS screen sends a code to the account's phone with no tap needed, and
        // disables the send button.
        await(() -> "验证码已发送，请注意查收".equals(getTextOfLatestToast()));
        assertFalse(sms.findViewById(R.id.sendCode).isEnabled());
        type(sms, R.id.password, "sms789");
        String code = server.lastSmsCode(phone);
        // The wrong code is six digits and sure to differ from the real one.
        type(sms, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.submit);
        await(() -> "验证码错误".equals(getTextOfLatestToast()));
        type(sms, R.id.code, code);
        click(sms, R.id.submit);
        await(sms::isFinishing);
        assertEquals(1, loginStatus(phone, "sms789"));
    }
}
