/*
 * Registers a personal account. registerForm walks the first two registration steps and returns
 * the intent of the form chosen by the account-type box, and sendCode requests an SMS code on any
 * registration form. The test checks the form's validation messages, such as an empty phone,
 * missing name, mismatched passwords and a wrong code, before a successful submit. On success it
 * also checks that both earlier step screens are finished and that the refreshed user matches the
 * input.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.widget.GridView;

import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.UploadPhoneInfoIntentServer;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.PersonRegisterActivity;
import com.sydanor.yundaona.customer.client.ui.activity.RegisterOneActivity;
import com.sydanor.yundaona.customer.client.ui.activity.RegisterTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J5PersonRegisterTest extends ServerTest {
    /**
     * Kept static so the test can check, after registration succeeds, that both step screens were
     * finished; each registerForm call overwrites them.
     */
    static RegisterOneActivity one;
    static RegisterTwoActivity two;

    /** Registration steps 1 and 2 from the host: picks the area at that grid position and the account type. */
    static Intent registerForm(int area, int typeBox) throws Exception {
        one = Robolectric.buildActivity(RegisterOneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterOneActivity.class)).setup().get();
        GridView grid = (GridView) one.findViewById(R.id.grid_view);
        // The area grid loads asynchronously and is expected to hold 4 areas; index 1 is 深圳, and
        // in this test it leads to atArea 0755.
        await(() -> grid.getAdapter().getCount() == 4);
        assertEquals("深圳", RegisterOneActivity.getAreaAdapter(one).entities.get(1).name);
        // Clicking the cell's own view selects that area and moves on to step two.
        grid.getAdapter().getView(area, null, grid).performClick();
        two = Robolectric.buildActivity(RegisterTwoActivity.class, shadowOf(one).getNextStartedActivity()).setup().get();
        two.findViewById(typeBox).performClick();
        // The box decides which form opens: R.id.person leads to PersonRegisterActivity, while
        // J6CompanyRegisterTest passes a company box.
        return shadowOf(two).getNextStartedActivity();
    }

    static void sendCode(android.app.Activity a, int phoneId, String phone) throws Exception {
        type(a, phoneId, phone);
        a.findViewById(R.id.verify_btn).performClick();
        // The button is disabled right after the tap, before the server answers with the sent
        // toast.
        assertFalse(a.findViewById(R.id.verify_btn).isEnabled());
        awaitEquals("验证码已发送", ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void personRegistersInPickedArea() throws Exception {
        Intent form = registerForm(1, R.id.person);
        assertEquals(PersonRegisterActivity.class.getName(), form.getComponent().getClassName());
        PersonRegisterActivity a = Robolectric.buildActivity(PersonRegisterActivity.class, form).setup().get();
        // Tapping before any phone is typed shows the empty-phone toast and sends nothing.
        a.findViewById(R.id.verify_btn).performClick();
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        sendCode(a, R.id.person_phone, "13812345678");

        // Reads the code the test server issued for this number.
        String code = server.lastSmsCode("13812345678");
        type(a, R.id.verify, code);
        type(a, R.id.person_pass_word, "abc123");
        type(a, R.id.password_repeat, "abc123");
        a.findViewById(R.id.submit).performClick();
        // The name is left empty on purpose, so the first submit stops at the name check.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.person_name, "张三");
        type(a, R.id.password_repeat, "abc124");
        a.findViewById(R.id.submit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.password_repeat, "abc123");
        // Picks a six-digit code that is sure to differ from the real one: 111111 if the real code
        // is 000000, otherwise 000000.
        type(a, R.id.verify, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.submit).performClick();
        // The wrong code is only reported after a server round trip, hence the wait, and the form
        // stays open.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        type(a, R.id.verify, code);
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AccountHelper.getToken());
        // A successful registration finishes the two step screens as well as the form.
        assertTrue(one.isFinishing() && two.isFinishing());
        // The services that registration starts are run in this order before the refreshed user is
        // read.
        runStarted(UploadPhoneInfoIntentServer.class);
        runStarted(UserInfoRefreshIntentService.class);
        UserBean u = AccountHelper.getUser();
        assertEquals("13812345678", u.mobile);
        assertEquals("张三", u.rname);
        assertEquals("0755", u.atArea);
        assertTrue(u.isSetPass);
    }
}
