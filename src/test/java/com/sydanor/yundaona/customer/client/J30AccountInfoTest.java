package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoUpdateActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class J30AccountInfoTest extends ServerTest {

    /** The server's reply to a form POST (a GET without fields), sent with the token when given. */
    static JSONObject call(String path, String token, String... fields) throws Exception {
        return request(fields.length > 0 ? "POST" : "GET", path, token, fields);
    }

    /** Registers a company account (clientType 2) and keeps its session as the app does. */
    static void loginCompany(String phone) throws Exception {
        call("send_verification_code", null, "mobile", phone, "type", "1");
        AccountHelper.saveToken(call("company_register", null, "account", phone, "password", "abc123", "address", "天河路1号",
                "contact_name", "张三", "contact_mobile", phone, "company", "云达公司", "clientType", "2",
                "code", server.lastSmsCode(phone), "area", "020").getJSONObject("data").getString("token"));
        runService(UserInfoRefreshIntentService.class, new Intent());
    }

    /** The launcher after the guide, with the services it starts run. */
    static MainActivity home() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runStarted();
        return main;
    }

    /** The account screen, from the drawer's user header. */
    static UserInfoEditeActivity profile(MainActivity main) {
        main.findViewById(R.id.user_info).performClick();
        return next(main, UserInfoEditeActivity.class);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void refreshUser() throws Exception {
        assertTrue(runStarted().contains("UserInfoRefreshIntentService"));
    }

    /** Taps row i of the list in the latest MaterialDialog; returns the dialog shown then. */
    static Dialog pick(int i) {
        ListView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(i), i, i);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileChangesAreaIndustryNameAndContact() throws Exception {
        loginCompany("13800030001");
        UserInfoEditeActivity info = profile(home());
        assertEquals("13800030001", text(info, R.id.phoneName));
        assertEquals("广州 建材五金", text(info, R.id.accountTypeName));
        await(() -> UserInfoEditeActivity.getGroups(info) != null);

        // the current area and industry again: nothing to confirm
        click(info, R.id.accountType);
        Dialog industries = pick(0);
        assertSame(industries, pick(0));

        // area 深圳, industry 家具家居, confirm; the new group drops the chosen delivery points
        AccountHelper.saveAcceptSite(Collections.singletonList(new AddressBean()));
        click(info, R.id.accountType);
        pick(1);
        pick(1);
        confirm();
        await(() -> "修改成功".equals(getTextOfLatestToast()));
        refreshUser();
        assertEquals("深圳 家具家居", text(info, R.id.accountTypeName));
        assertEquals("0755", AccountHelper.getUser().atArea);
        assertNull(AccountHelper.getAcceptSites());

        // account name: too short is refused, then a valid one is saved
        click(info, R.id.account);
        UserInfoUpdateActivity edit = next(info, UserInfoUpdateActivity.class);
        assertEquals("云达公司", text(edit, R.id.input));
        type(edit, R.id.input, "ab");
        click(edit, R.id.submit);
        assertEquals("账户名，限制 4-16 个字符", getTextOfLatestToast());
        type(edit, R.id.input, "云达物流");
        click(edit, R.id.submit);
        await(edit::isFinishing);
        refreshUser();
        assertEquals("云达物流", text(info, R.id.accountName));

        click(info, R.id.contactMan);
        UserInfoUpdateActivity contact = next(info, UserInfoUpdateActivity.class);
        type(contact, R.id.input, "李四");
        click(contact, R.id.submit);
        await(contact::isFinishing);
        refreshUser();
        assertEquals("李四", AccountHelper.getUser().contact);
        assertEquals("李四", text(info, R.id.contactManName));

        // a quote and a backslash are kept as typed
        click(info, R.id.contactMan);
        contact = next(info, UserInfoUpdateActivity.class);
        type(contact, R.id.input, "李\"四\\");
        click(contact, R.id.submit);
        await(contact::isFinishing);
        refreshUser();
        assertEquals("李\"四\\", AccountHelper.getUser().contact);
    }
}
