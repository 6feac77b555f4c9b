/*
 * Logs in with an account and password on QuickLoginActivity's password tab. The password is first
 * set on the server, then stored preferences are cleared. An empty password is blocked with a
 * field error, a wrong one leaves no token, and the right one finishes the activity and stores
 * both the token and the config bean.
 */
package com.sydanor.yundaona.customer.client;

import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPassWordFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class J3PasswordLoginTest extends ServerTest {

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        login("13612345678");
        request("POST", "update_pass", AccountHelper.getToken(), "pass", "abc123");
        // Clearing preferences drops the session saved by login, which the later null-token check
        // relies on.
        MyApplication.getSharedPreferences().edit().clear().commit();

        QuickLoginActivity login = J2PhoneLoginTest.openLogin();
        login.findViewById(R.id.radio_button2).performClick();
        LoginByPassWordFragment f = fragment(login, LoginByPassWordFragment.class);
        EditText name = (EditText) f.getView().findViewById(R.id.user_name);
        EditText pass = LoginByPassWordFragment.getPasswordInput(f);
        Button submit = LoginByPassWordFragment.getSubmitButton(f);

        // The number keeps its surrounding spaces, and the successful login below shows they are
        // accepted.
        name.setText(" 13612345678 ");
        // Pressing Done with an empty password sets an error on the field instead of submitting.
        pass.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入密码", pass.getError().toString());

        pass.setText("abc124");
        assertTrue(submit.isEnabled());
        submit.performClick();
        awaitEquals("密码错误", ShadowToast::getTextOfLatestToast);
        // After the failed attempt the button must be clickable again, and no token may be stored.
        assertTrue(submit.isClickable());
        assertNull(AccountHelper.getToken());

        pass.setText("abc123");
        submit.performClick();
        await(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AccountHelper.getToken());
        assertNotNull(AccountHelper.getConfigBean());
    }
}
