package com.sydanor.yundaona.customer.client;

import android.widget.EditText;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.AddContactPhoneActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.loginCompany;
import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.open;
import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.refreshUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class J32ContactPhoneOperatorTest extends ServerTest {

    @Test
    public void contactPhoneAndOperatorChangeAfterSmsCheck() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        loginCompany("13800032001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.user_info).performClick();
        UserInfoEditeActivity info = open(main, UserInfoEditeActivity.class);
        TextView shown = (TextView) info.findViewById(R.id.contactPhoneName);
        assertEquals("13800032001", shown.getText().toString());

        // contact phone: code sent to the new number; a wrong code is refused
        info.findViewById(R.id.contactPhone).performClick();
        AddContactPhoneActivity add = open(info, AddContactPhoneActivity.class);
        ((EditText) add.findViewById(R.id.nameInput)).setText("13900032002");
        add.findViewById(R.id.sendCode).performClick();
        await(() -> server.lastSmsCode("13900032002") != null && "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastSmsCode("13900032002");
        EditText codeInput = (EditText) add.findViewById(R.id.codeInput);
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        add.findViewById(R.id.submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        codeInput.setText(code);
        add.findViewById(R.id.submit).performClick();
        await(add::isFinishing);
        assertTrue(add.isFinishing());
        refreshUser();
        assertEquals("13900032002", shown.getText().toString());

        // order operator from the "my" tab: a malformed number is refused before any request
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        NewMainActivity.getUserTab(home).performClick();
        home.findViewById(R.id.operate).performClick();
        ChangeOperatorActivity op = open(home, ChangeOperatorActivity.class);
        EditText phone = (EditText) op.findViewById(R.id.phoneInput);
        phone.setText("1390003");
        assertFalse(op.findViewById(R.id.sendCode).isEnabled());
        ((EditText) op.findViewById(R.id.codeInput)).setText("123456");
        op.findViewById(R.id.submit).performClick();
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
        phone.setText("13900032003");
        op.findViewById(R.id.sendCode).performClick();
        await(() -> server.lastSmsCode("13900032003") != null);
        ((EditText) op.findViewById(R.id.nameInput)).setText("王五");
        ((EditText) op.findViewById(R.id.codeInput)).setText(server.lastSmsCode("13900032003"));
        op.findViewById(R.id.submit).performClick();
        await(op::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        refreshUser();
        UserBean user = AccountHelper.getUser();
        assertEquals("13900032003", user.phone);
        assertEquals("王五", user.contact);
    }
}
