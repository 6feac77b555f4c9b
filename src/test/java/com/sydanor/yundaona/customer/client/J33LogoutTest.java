/*
 * Checks that logging out from the account screen ends the session both on the device and on the
 * server. Before logout the test builds local state to be cleared: a push alias, one stored
 * notification and an unpaid count. The cancel button must leave all of this alone. The confirm
 * button must remove the user, the count and the notifications, reset the drawer header and clear
 * the push alias. After that the server refuses the old token.
 */
package com.sydanor.yundaona.customer.client;

import android.content.DialogInterface;
import android.database.Cursor;

import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.android.api.JPushInterface;

import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.*;
import static org.junit.Assert.*;

public class J33LogoutTest extends ServerTest {

    static int rows(String uid) {
        // Counts the stored notifications for uid, and closes the cursor so it is not left open.
        Cursor c = new NotificationDao(RuntimeEnvironment.getApplication()).getUserNotification(uid);
        int n = c.getCount();
        c.close();
        return n;
    }

    static void answer(int button) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        await(() -> true);
    }

    @Test
    public void logoutEndsSessionAndClearsLocalData() throws Exception {
        login("13800033001");
        runStarted();
        String id = AccountHelper.getUser()._id, token = AccountHelper.getToken();
        // After login the push alias is the user id, which logout has to clear.
        assertEquals(id, JPushInterface.getAlias());
        J44PushReceiverTest.message(J44PushReceiverTest.data(7, ""));
        // The pushed message gives exactly one stored row for this user, so the later 0 shows the
        // row was deleted.
        assertEquals(1, rows(id));
        // A non-zero count makes the reset to 0 after logout visible.
        CommonHelper.saveUnPaidCount(2);
        MainActivity main = home();
        UserInfoEditeActivity info = profile(main);

        // cancel keeps the session
        click(info, R.id.logout);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AccountHelper.isLogin());
        assertFalse(info.isFinishing());

        click(info, R.id.logout);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(info.isFinishing());
        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getUser());
        assertEquals(0, CommonHelper.getUnPaidCount());
        assertEquals(0, rows(id));
        assertEquals("手机号登录", text(main, R.id.user_name));
        // Logout starts the push service, which clears the alias the wait below checks.
        assertTrue(runStarted().contains("JPushIntentService"));
        awaitEquals("", JPushInterface::getAlias);
        // the server no longer accepts the old token
        assertEquals(-2, call("new_info", token).getJSONObject("meta").getInt("status"));
    }
}
