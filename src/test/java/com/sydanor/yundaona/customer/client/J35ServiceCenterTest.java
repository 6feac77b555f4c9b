/*
 * Follows the path from settings to the service center and to feedback. The two service-center
 * URLs that the launcher loads at startup are used later by the two guide buttons. Each screen is
 * built with Robolectric from the intent the screen before it started, and links are checked
 * through the next started activity. The feedback form is checked for a blank message, a malformed
 * phone number and, finally, a successful submit.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.ui.activity.FeedBackActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ServiceCenterActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SettingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J35ServiceCenterTest extends ServerTest {

    @Test
    public void questionsGuidesCallAndFeedbackFromSettings() throws Exception {
        // version_code is written before MainActivity is built, as in the other launcher tests.
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800135001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher's startup work loads the two service-center URLs. Both guide buttons below
        // depend on them.
        await(() -> CommonHelper.getServiceCenter().size() == 2);
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.findViewById(R.id.service_center).performClick();
        // The service center is built from the intent the settings tap started, so any extras it
        // carries reach the screen.
        ServiceCenterActivity center = Robolectric.buildActivity(ServiceCenterActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ListView list = (ListView) center.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 2);
        int rows = list.getAdapter().getCount();
        assertTrue(rows > 2);
        // List position 2 opens the entity at index 1, so positions are one ahead of entities. In
        // the same way, position 0 starts nothing.
        list.performItemClick(null, 2, 2);
        Intent web = shadowOf(center).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ServiceCenterActivity.getAdapter(center).entities.get(1).getUrl(), web.getStringExtra(WebActivity.EXTRAS_URL));
        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(center).getNextStartedActivity());

        center.findViewById(R.id.helperPublish).performClick();
        // The publish guide opens the first stored URL and the car guide opens the second.
        assertEquals(CommonHelper.getServiceCenter().get(0), shadowOf(center).getNextStartedActivity().getStringExtra(WebActivity.EXTRAS_URL));
        center.findViewById(R.id.helperCar).performClick();
        assertEquals(CommonHelper.getServiceCenter().get(1), shadowOf(center).getNextStartedActivity().getStringExtra(WebActivity.EXTRAS_URL));
        center.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button only opens the dialer with the number filled in; it does not place a
        // call.
        assertEquals("tel:4000000000", dial.getDataString());

        center.findViewById(R.id.feedback).performClick();
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        EditText message = (EditText) fb.findViewById(R.id.message), phone = (EditText) fb.findViewById(R.id.phone);
        // The phone field is filled in beforehand with the logged-in number.
        assertEquals("13800135001", phone.getText().toString());
        View submit = fb.findViewById(R.id.submit);
        // A message made only of spaces counts as empty and is refused.
        message.setText("  ");
        submit.performClick();
        assertEquals("请先输入您的意见", ShadowToast.getTextOfLatestToast());
        message.setText("司机很准时");
        // A seven-digit number is refused and the form stays open, even though the message is
        // valid.
        phone.setText("1380013");
        submit.performClick();
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());
        phone.setText("13800135001");
        submit.performClick();
        // A valid message and phone close the form and show the thanks toast.
        await(fb::isFinishing);
        assertTrue(fb.isFinishing());
        assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
    }
}
