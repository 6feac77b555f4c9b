/*
 * Follows a first SMS login into profile completion. It logs in through the J2PhoneLoginTest
 * helpers and runs the services that login starts, then builds ImproveInfoActivity from the login
 * screen's next intent and checks the prefilled industry and address. The address is changed
 * through the map picker, the industry through a list dialog, and the password is checked against
 * its rules before the saved user is compared.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.PostLocationIntentService;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.AddressMapActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ImproveInfoActivity;
import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J4ImproveInfoTest extends ServerTest {

    @Test
    public void firstSmsLoginCompletesProfileWithMapPickedAddress() throws Exception {
        // Set before the login screen is built, so any code that reads this property during
        // startup sees it.
        System.setProperty("stubs.location.place", "深圳北站");
        QuickLoginActivity login = J2PhoneLoginTest.openLogin();
        // The location post started when the login screen opens is run before the SMS login,
        // keeping the services in the order they were started.
        runStarted(PostLocationIntentService.class);
        J2PhoneLoginTest.smsLogin(login, "13712345678");
        runStarted(UserInfoRefreshIntentService.class);

        ImproveInfoActivity info = Robolectric.buildActivity(ImproveInfoActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Button industry = (Button) info.findViewById(R.id.industry), address = (Button) info.findViewById(R.id.company_address);
        assertEquals("建材五金", industry.getText().toString());
        assertEquals("致远中路", address.getText().toString());

        address.performClick();
        // Tapping the address starts the map picker for a result; that intent is reused below to
        // hand the result back.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, pick).setup().get();
        type(map, R.id.keyword, "广州塔");
        ListView list = (ListView) map.findViewById(R.id.list_view);
        // Search hits load asynchronously, so the list is polled until it has at least one row.
        await(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        map.findViewById(R.id.submit).performClick();
        assertTrue(map.isFinishing());
        // Robolectric does not pass results between activities by itself, so the map's result
        // intent is delivered to the profile screen here.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("广州塔", address.getText().toString());
        runStarted(PostLocationIntentService.class);
        // Once 广州塔 is picked and the location is posted, the group's area reads 020, and the saved
        // user later shows the same atArea.
        assertEquals("020", AccountHelper.getGroupBean().area);

        industry.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Clicks the third entry (position 2) with a real row view; the test expects that entry to
        // be 电子电器.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        assertEquals("电子电器", industry.getText().toString());

        type(info, R.id.account_name, "老王");
        EditText pass = ImproveInfoActivity.getPasswordEdit(info);
        // The password rules are checked in turn: abc12 has 5 characters and fails the 6 to 12
        // length rule, abc_123 fails on the underscore, and abc123 passes.
        pass.setText("abc12");
        info.findViewById(R.id.submit).performClick();
        assertEquals("密码长度仅限 6-12 位", ShadowToast.getTextOfLatestToast());
        pass.setText("abc_123");
        info.findViewById(R.id.submit).performClick();
        assertEquals("密码为非法字符,只允许数字与字母", ShadowToast.getTextOfLatestToast());
        pass.setText("abc123");
        info.findViewById(R.id.submit).performClick();
        // Saving is asynchronous, so the test waits for both the screen to finish and the password
        // flag to be set.
        await(() -> info.isFinishing() && AccountHelper.getUser().isSetPass);
        runStarted(UserInfoRefreshIntentService.class);
        UserBean u = AccountHelper.getUser();
        assertEquals("老王", u.name);
        assertEquals("广州塔", u.address);
        assertEquals("020", u.atArea);
        assertEquals("020-3", u.groupId);
        assertEquals("电子电器", u.industry);
        assertTrue(u.isSetPass);
    }
}
