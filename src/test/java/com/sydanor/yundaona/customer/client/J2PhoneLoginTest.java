/*
 * Drives the phone-number login screen end to end against the test server. openLogin reaches
 * QuickLoginActivity from the launcher by tapping the waybill entry. smsLogin fills the phone tab,
 * asks for a code, reads that code back from the server and submits it. The single test registers
 * a new number whose area comes from the stubbed location fix, and checks the agreement link and
 * the empty-code and wrong-code refusals. It then drops the token and logs the same number in
 * again, where no follow-up screen is started.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.server.PostLocationIntentService;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.LoginByPhoneFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J2PhoneLoginTest extends ServerTest {

    static QuickLoginActivity openLogin() {
        // commit() writes synchronously, so MainActivity already sees version_code during setup().
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The location and config services that MainActivity starts are run here, before the
        // click, so login and area data see their results.
        runStartedLocationService();
        runStarted(CofigIntentService.class);
        main.findViewById(R.id.my_waybill).performClick();
        // next is expected to yield the QuickLoginActivity that the waybill tap starts.
        return next(main, QuickLoginActivity.class);
    }

    /** Types the phone and the code the server sent into the phone tab and logs in. */
    static void smsLogin(QuickLoginActivity login, String phone) throws Exception {
        LoginByPhoneFragment f = fragment(login, LoginByPhoneFragment.class);
        LoginByPhoneFragment.getNameInput(f).setText(phone);
        // Clearing the last toast keeps the wait below from ending at once on a toast left from
        // earlier. It waits for the toast the send request raises.
        ShadowToast.reset();
        LoginByPhoneFragment.getSendCodeButton(f).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The code comes from the test server's record for this phone, so it matches what was
        // actually sent.
        LoginByPhoneFragment.getCodeInput(f).setText(server.lastSmsCode(phone));
        LoginByPhoneFragment.getSubmitButton(f).performClick();
        // The login screen finishing is the sign of a successful login; a refused code leaves it
        // open.
        await(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    @Test
    public void newNumberRegistersWithSmsCodeInTheAreaOfTheLastFix() throws Exception {
        // The stubbed fix is placed at this station, and the area code asserted below is derived
        // from it.
        System.setProperty("stubs.location.place", "深圳北站");
        QuickLoginActivity login = openLogin();
        LoginByPhoneFragment f = fragment(login, LoginByPhoneFragment.class);
        // Posting the location is what sets the group area; the assertion after it depends on this
        // service having run.
        runStarted(PostLocationIntentService.class);
        assertEquals("0755", AccountHelper.getGroupBean().area);
        TextView agreement = (TextView) f.getView().findViewById(R.id.agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AccountHelper.getConfigBean().serviceProtocolUrl, web.getStringExtra("extras_url"));
        // This rules out the equality above passing only because both values are null.
        assertNotNull(web.getStringExtra("extras_url"));

        LoginByPhoneFragment.getNameInput(f).setText("13512345678");
        Button send = LoginByPhoneFragment.getSendCodeButton(f);
        send.performClick();
        awaitEquals("验证码已发送，请注意查收", ShadowToast::getTextOfLatestToast);
        // After a code is sent the send button stays disabled.
        assertFalse(send.isEnabled());

        EditText code = LoginByPhoneFragment.getCodeInput(f);
        Button submit = LoginByPhoneFragment.getSubmitButton(f);
        code.setText("");
        submit.performClick();
        // An empty code is refused on the field itself, without a server call or toast.
        assertEquals("验证码不能为空", code.getError().toString());
        String right = server.lastSmsCode("13512345678");
        // This picks a six-digit code that is sure to differ from the real one. If the server sent
        // 000000, 111111 is typed; otherwise 000000.
        code.setText(right.equals("000000") ? "111111" : "000000");
        submit.performClick();
        awaitEquals("验证码错误", ShadowToast::getTextOfLatestToast);
        assertTrue(submit.isClickable());
        // After the wrong code the button is still usable and no token has been stored.
        assertNull(AccountHelper.getToken());

        code.setText(right);
        submit.performClick();
        await(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A first login with a new number counts as a registration and continues to
        // ImproveInfoActivity.
        assertEquals(ImproveInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        runStarted(UserInfoRefreshIntentService.class);
        assertEquals("13512345678", AccountHelper.getUser().mobile);
        // The registered user's area matches the area taken from the location fix.
        assertEquals("0755", AccountHelper.getUser().atArea);

        // Removing only the token logs the app out locally while the account stays on the server.
        MyApplication.getSharedPreferences().edit().remove("token").commit();
        QuickLoginActivity again = openLogin();
        smsLogin(again, "13512345678");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A second login with a known number shows a login toast and starts no further screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
