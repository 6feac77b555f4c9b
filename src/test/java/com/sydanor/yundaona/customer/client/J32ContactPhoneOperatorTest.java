/*
 * Changes a company account's contact phone and its order operator. Both changes need an SMS code
 * sent to the new number. The contact phone is edited from the profile screen. The operator is
 * edited from the "my" tab of NewMainActivity, where a malformed number is refused before any
 * request is made. After each change refreshUser reloads the user, so the assertions read the
 * server's saved values.
 */
package com.sydanor.yundaona.customer.client;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.AddContactPhoneActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class J32ContactPhoneOperatorTest extends ServerTest {

    @Test
    public void contactPhoneAndOperatorChangeAfterSmsCheck() throws Exception {
        loginCompany("13800032001");
        UserInfoEditeActivity info = profile(home());
        // At first the contact phone is the number the company registered with.
        assertEquals("13800032001", text(info, R.id.contactPhoneName));

        // contact phone: the code goes to the new number; a wrong code is refused
        click(info, R.id.contactPhone);
        AddContactPhoneActivity add = next(info, AddContactPhoneActivity.class);
        type(add, R.id.nameInput, "13900032002");
        click(add, R.id.sendCode);
        await(() -> "验证码已发送，请注意查收".equals(getTextOfLatestToast()));
        // The code is looked up under the new number, not the account's own, because that is where
        // it goes.
        String code = server.lastSmsCode("13900032002");
        // The wrong code is chosen so it can never equal the code that was sent.
        type(add, R.id.codeInput, code.equals("000000") ? "111111" : "000000");
        click(add, R.id.submit);
        await(() -> "验证码错误".equals(getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        type(add, R.id.codeInput, code);
        click(add, R.id.submit);
        await(add::isFinishing);
        refreshUser();
        // The screen shows the new number only after the user refresh has run.
        assertEquals("13900032002", text(info, R.id.contactPhoneName));

        // order operator from the "my" tab: a malformed number is refused before any request
        NewMainActivity tabs = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        NewMainActivity.getUserTab(tabs).performClick();
        click(tabs, R.id.operate);
        ChangeOperatorActivity op = next(tabs, ChangeOperatorActivity.class);
        type(op, R.id.phoneInput, "1390003");
        // With a seven-digit number the send button stays disabled.
        assertFalse(op.findViewById(R.id.sendCode).isEnabled());
        type(op, R.id.codeInput, "123456");
        click(op, R.id.submit);
        // The format check runs on submit, before any request, even when a code has been typed.
        assertEquals("手机号码格式不对", getTextOfLatestToast());
        type(op, R.id.phoneInput, "13900032003");
        click(op, R.id.sendCode);
        // The operator screen is awaited by the server's record of a code for this number, not by
        // a toast.
        await(() -> server.lastSmsCode("13900032003") != null);
        type(op, R.id.nameInput, "王五");
        type(op, R.id.codeInput, server.lastSmsCode("13900032003"));
        click(op, R.id.submit);
        await(op::isFinishing);
        assertEquals("提交成功", getTextOfLatestToast());
        refreshUser();
        assertEquals("13900032003", AccountHelper.getUser().phone);
        // A successful submit replaces the user's phone and contact with the operator's number and
        // name.
        assertEquals("王五", AccountHelper.getUser().contact);
    }
}
