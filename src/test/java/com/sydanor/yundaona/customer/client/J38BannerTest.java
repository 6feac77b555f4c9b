/*
 * Exercises the two-page promotion banner in MainActivity's overlay and on NewMainActivity's home
 * tab, after BannerRefreshIntentService has run. tapPage selects a page of the banner's inner
 * ViewPager and lays the banner out at a fixed size so the pages get real positions. It then
 * clicks the photo on the child aligned with the pager's scroll. The overlay test also checks
 * closing and reopening, and a second MainActivity that starts with the overlay hidden but still
 * loads both pages.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.sydanor.yundaona.customer.client.server.BannerRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WalletTemplateActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J38BannerTest extends ServerTest {

    /** Shows the banner's page and taps its picture. */
    private static void tapPage(View banner, int page) {
        // Assumes that the banner is a ViewGroup whose first child is the ViewPager; any other
        // structure throws a ClassCastException here.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        pager.setCurrentItem(page, false);
        // Without a measure and layout pass, every child has left 0 and the scroll comparison
        // could not tell pages apart. For example, with pages as wide as the 720-pixel pager, page
        // 1 sits at left 720 and matches a scroll offset of 720.
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 720, 360);
        // The shown page is the child whose left edge equals the scroll offset. Child order need
        // not follow page order, so every child is checked.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.photo).performClick();
                return;
            }
        // Reached when no child lines up with the scroll offset, for example for a page index
        // beyond the adapter's count.
        throw new AssertionError("page " + page + " not shown");
    }

    @Test
    public void overlayOncePerDayOpensWebOrRechargeAndClosesAndReopens() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View layout = main.findViewById(R.id.Banner_layout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        runService(BannerRefreshIntentService.class, new Intent());
        View banner = main.findViewById(R.id.convenientBanner);
        assertTrue(banner.isShown());
        // After the refresh the adapter holds two pages: page 0 opens a titled web page and page 1
        // opens the recharge template.
        assertEquals(2, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());
        tapPage(banner, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新用户活动", web.getStringExtra(WebActivity.EXTRAS_TITLE));
        assertTrue(web.getStringExtra(WebActivity.EXTRAS_URL).endsWith("/activity"));
        tapPage(banner, 1);
        assertEquals(WalletTemplateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The cancel button hides the overlay and the title bar's right image button shows it
        // again, both within the same activity.
        main.findViewById(R.id.cancel_btn).performClick();
        assertEquals(View.GONE, layout.getVisibility());
        main.findViewById(R.id.rightImageButton).performClick();
        assertEquals(View.VISIBLE, layout.getVisibility());

        // A second MainActivity in the same test starts with the overlay GONE. After idle, its
        // banner still holds both pages.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.Banner_layout).getVisibility());
        idle();
        assertEquals(2, ((ViewPager) ((ViewGroup) again.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void homeTabBannerOpensTheRecharge() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Two seconds of main-looper time pass before the refresh service runs and the banner is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        runService(BannerRefreshIntentService.class, new Intent());
        ConvenientBanner banner = (ConvenientBanner) home.findViewById(R.id.convenientBanner);
        assertTrue(banner.isShown());
        tapPage(banner, 1);
        assertEquals(WalletTemplateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapPage(banner, 0);
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra(WebActivity.EXTRAS_URL).endsWith("/activity"));
    }
}
