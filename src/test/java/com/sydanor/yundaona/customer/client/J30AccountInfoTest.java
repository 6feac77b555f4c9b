package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoUpdateActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J30AccountInfoTest extends ServerTest {

    /** Registers a company account (clientType 2) through the server and stores its session as the app does. */
    static void loginCompany(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.baseUrl() + "send_verification_code")
                .post(new FormEncodingBuilder().add("mobile", phone).add("type", "1").build()).build()).execute();
        String body = client.newCall(new Request.Builder().url(server.baseUrl() + "company_register")
                .post(new FormEncodingBuilder().add("account", phone).add("password", "abc123").add("address", "天河路1号")
                        .add("contact_name", "张三").add("contact_mobile", phone).add("company", "云达公司").add("clientType", "2")
                        .add("code", server.lastSmsCode(phone)).add("area", "020").build()).build()).execute().body().string();
        AccountHelper.saveToken(new JSONObject(body).getJSONObject("data").getString("token"));
        runService(UserInfoRefreshIntentService.class, new Intent());
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Runs every IntentService the app has started since the last call, and those they start; returns their names. */
    @SuppressWarnings("unchecked")
    static java.util.List<String> runStarted() throws Exception {
        java.util.List<String> ran = new java.util.ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            ran.add(cls.getSimpleName());
            if (IntentService.class.isAssignableFrom(cls)) runService((Class<? extends IntentService>) cls, next);
            else Robolectric.buildService((Class<? extends android.app.Service>) cls, next).create().startCommand(0, 1);
        }
        return ran;
    }

    static void refreshUser() throws Exception {
        assertTrue(runStarted().contains("UserInfoRefreshIntentService"));
    }

    /** Taps row i of the list in the latest MaterialDialog. */
    static Dialog pick(int i) {
        ListView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(i), i, i);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void profileChangesAreaIndustryNameAndContact() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        loginCompany("13800030001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.user_info).performClick();
        UserInfoEditeActivity info = open(main, UserInfoEditeActivity.class);
        TextView areaName = (TextView) info.findViewById(R.id.accountTypeName);
        assertEquals("13800030001", ((TextView) info.findViewById(R.id.phoneName)).getText().toString());
        assertEquals("广州 建材五金", areaName.getText().toString());
        await(() -> UserInfoEditeActivity.getGroups(info) != null);

        // the current area and industry again: nothing to confirm
        info.findViewById(R.id.accountType).performClick();
        Dialog industries = pick(0);
        assertTrue(pick(0) == industries);

        // area 深圳, then industry 家具家居, then confirm; the new group drops the chosen delivery points
        AccountHelper.saveAcceptSite(java.util.Collections.singletonList(new AddressBean()));
        info.findViewById(R.id.accountType).performClick();
        pick(1);
        pick(1);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        refreshUser();
        assertEquals("深圳 家具家居", areaName.getText().toString());
        assertEquals("0755", AccountHelper.getUser().atArea);
        assertNull(AccountHelper.getAcceptSites());

        // account name: too short is refused, then a valid one is saved
        info.findViewById(R.id.account).performClick();
        UserInfoUpdateActivity edit = open(info, UserInfoUpdateActivity.class);
        EditText input = (EditText) edit.findViewById(R.id.input);
        assertEquals("云达公司", input.getText().toString());
        input.setText("ab");
        edit.findViewById(R.id.submit).performClick();
        assertEquals("账户名，限制 4-16 个字符", ShadowToast.getTextOfLatestToast());
        input.setText("云达物流");
        edit.findViewById(R.id.submit).performClick();
        await(edit::isFinishing);
        assertTrue(edit.isFinishing());
        refreshUser();
        assertEquals("云达物流", ((TextView) info.findViewById(R.id.accountName)).getText().toString());

        // contact name
        info.findViewById(R.id.contactMan).performClick();
        edit = open(info, UserInfoUpdateActivity.class);
        ((EditText) edit.findViewById(R.id.input)).setText("李四");
        edit.findViewById(R.id.submit).performClick();
        await(edit::isFinishing);
        refreshUser();
        UserBean user = AccountHelper.getUser();
        assertEquals("李四", user.contact);
        assertEquals("李四", ((TextView) info.findViewById(R.id.contactManName)).getText().toString());
        assertFalse(info.isFinishing());
    }
}
