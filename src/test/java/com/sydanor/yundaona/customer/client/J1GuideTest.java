/*
 * On a fresh run, MainActivity starts LoadingActivity as a guide and finishes itself. The guide's
 * pager has three pages and shows the start button only on the last one. Tapping start saves a
 * positive version_code and starts MainActivity with CLEAR_TOP. That MainActivity instance then
 * stays open and starts nothing.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.LoadingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J1GuideTest extends ServerTest {

    @Test
    public void firstRunShowsThreePageGuideWhoseStartButtonOpensMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoadingActivity guide = Robolectric.buildActivity(LoadingActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpContent);
        View start = guide.findViewById(R.id.start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        // The start button stays hidden on pages 0 and 1 and appears only on page 2, the last of
        // the three.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // 0 is the default when version_code was never saved, so a value above 0 proves that the
        // start tap stored it.
        assertTrue(MyApplication.getSharedPreferences().getInt("version_code", 0) > 0);
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue((mainIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(guide.isFinishing());

        // Built from the intent the guide started, this instance finds version_code set, so it
        // neither finishes nor redirects.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        assertFalse(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
