package com.sydanor.yundaona.customer.client;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sydanor.yundaona.customer.client.ui.activity.ChangePassWordActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ChangePasswordBySmsActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SetPassWordActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class J31PasswordTest extends ServerTest {

    static int passwordLogin(String account, String password) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "login")
                .post(new FormEncodingBuilder().add("account", account).add("password", password).build()).build()).execute().body().string();
        return new JSONObject(body).getJSONObject("meta").getInt("status");
    }

    static void menu(UserInfoEditeActivity info, int item) {
        info.findViewById(R.id.password).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.linearLayout)).getChildAt(item).findViewById(R.id.text).performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void setThenChangeByOldPasswordThenBySms() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        String phone = "13800031001";
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.user_info).performClick();
        UserInfoEditeActivity info = open(main, UserInfoEditeActivity.class);
        TextView state = (TextView) info.findViewById(R.id.passwordName);
        assertEquals("未设置", state.getText().toString());

        // set: too short, then valid
        info.findViewById(R.id.password).performClick();
        SetPassWordActivity set = open(info, SetPassWordActivity.class);
        EditText pass = (EditText) set.findViewById(R.id.password);
        pass.setText("abc");
        set.findViewById(R.id.submit).performClick();
        assertEquals("密码长度仅限 6-12 位", ShadowToast.getTextOfLatestToast());
        pass.setText("abc123");
        set.findViewById(R.id.submit).performClick();
        await(set::isFinishing);
        assertTrue(set.isFinishing());
        assertEquals("修改", state.getText().toString());
        assertEquals(1, passwordLogin(phone, "abc123"));

        // change with the old password: a wrong one is refused by the server
        menu(info, 0);
        ChangePassWordActivity change = open(info, ChangePassWordActivity.class);
        ((EditText) change.findViewById(R.id.oldPassWord)).setText("zzz999");
        ((EditText) change.findViewById(R.id.password)).setText("new456");
        change.findViewById(R.id.submit).performClick();
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        ((EditText) change.findViewById(R.id.oldPassWord)).setText("abc123");
        change.findViewById(R.id.submit).performClick();
        await(change::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        assertEquals(1, passwordLogin(phone, "new456"));
        assertEquals(0, passwordLogin(phone, "abc123"));

        // change by SMS: the code goes to the account's phone on opening; a wrong code is refused
        menu(info, 1);
        ChangePasswordBySmsActivity sms = open(info, ChangePasswordBySmsActivity.class);
        await(() -> server.lastSmsCode(phone) != null && "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.findViewById(R.id.sendCode).isEnabled());
        ((EditText) sms.findViewById(R.id.password)).setText("sms789");
        String code = server.lastSmsCode(phone);
        ((EditText) sms.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.code)).setText(code);
        sms.findViewById(R.id.submit).performClick();
        await(sms::isFinishing);
        assertTrue(sms.isFinishing());
        assertEquals(1, passwordLogin(phone, "sms789"));
    }
}
