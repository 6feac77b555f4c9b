/*
 * A long press on logout in the user info screen opens AddSalesManActivity without showing a
 * dialog. The phone input is validated. A valid submit finishes both screens, returns
 * NewMainActivity to its home tab at page 0, and fills MainActivity's stop list with two distinct
 * Guangzhou addresses. Both home activities are built first so that both can be checked after the
 * submit.
 */
package com.sydanor.yundaona.customer.client;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.ui.activity.AddSalesManActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J41TestOrderTest extends ServerTest {

    @Test
    public void longPressOnLogoutFetchesTheTestOrderIntoBothHomes() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800141001");
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user tab is selected first, so that the later return to the home tab can be
        // observed.
        NewMainActivity.getUserTab(home).performClick();
        idle();
        main.findViewById(R.id.user_info).performClick();
        UserInfoEditeActivity info = Robolectric.buildActivity(UserInfoEditeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The number of shown dialogs is recorded before the long press and must be unchanged
        // afterwards.
        int dialogs = ShadowDialog.getShownDialogs().size();
        View logout = info.findViewById(R.id.logout);
        // The long press is built from raw events: a down event, then the main looper advanced
        // past the long-press timeout plus 100 ms, then an up event with the same down time. With
        // a 500 ms timeout, for example, the clock moves 600 ms.
        long down = SystemClock.uptimeMillis();
        logout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        logout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        AddSalesManActivity add = Robolectric.buildActivity(AddSalesManActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        EditText phone = (EditText) add.findViewById(R.id.edit);
        phone.setText("1390000");
        // A seven-digit number is rejected with a toast; the eleven-digit one below is accepted.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确电话号码!", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000000");
        add.findViewById(R.id.submit).performClick();
        await(add::isFinishing);
        assertTrue(add.isFinishing());
        assertTrue(info.isFinishing());
        assertTrue(NewMainActivity.getHomeTab(home).isChecked());
        assertEquals(0, NewMainActivity.getViewPager(home).getCurrentItem());
        ListView stops = (ListView) main.findViewById(R.id.list);
        // The list holds exactly the pickup and the drop-off. Both are in Guangzhou but at
        // different sites.
        assertEquals(2, stops.getAdapter().getCount());
        AddressBean from = (AddressBean) stops.getAdapter().getItem(0), to = (AddressBean) stops.getAdapter().getItem(1);
        assertTrue(from.addressInfo.site.startsWith("广州"));
        assertTrue(to.addressInfo.site.startsWith("广州"));
        assertFalse(from.addressInfo.site.equals(to.addressInfo.site));
        assertFalse(main.isFinishing());
    }
}
