/*
 * Tests redeeming coupon codes and listing coupons. open() builds CouponActivity and runs
 * CouponIntentService to load the list. redeem() resets toasts, types a code, taps redeem and
 * waits until a toast shows or the list grows, then returns the latest toast text. The test goes
 * through refused codes, a padded lower-case code and its repeat, then moves server time on two
 * days so one coupon expires.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.widget.*;
import com.sydanor.yundaona.customer.client.adapter.CouponAdapter;
import com.sydanor.yundaona.customer.client.server.*;
import com.sydanor.yundaona.customer.client.ui.activity.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class J22CouponsTest extends ListsJobBase {

    static CouponActivity open() {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        runService(CouponIntentService.class, new Intent());
        return a;
    }

    /** Redeems the code; returns the latest toast. */
    static String redeem(CouponActivity a, String code) throws InterruptedException {
        // Resetting first stops a toast left by an earlier call from ending the wait or being
        // returned.
        ShadowToast.reset();
        // The count before the tap lets a successful redeem, which may show no toast, end the wait
        // by growing the list.
        int before = CouponActivity.getAdapter(a).getCount();
        type(a, R.id.coupon_edit, code);
        a.findViewById(R.id.coupon_btn).performClick();
        await(() -> ShadowToast.getLatestToast() != null || CouponActivity.getAdapter(a).getCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    static String title(CouponAdapter adapter, int i) {
        return text(adapter.getView(i, null, null), R.id.coupon_type);
    }

    @Test
    public void redeemedCodesAreListedNearExpiryCountedTermsOpenAndExpiredOnesListedApart() throws Exception {
        login("13800002201");
        // The account's area is set and local user info refreshed before any code is tried,
        // because one code below is refused for the current city.
        call("POST", "update_info", "info", "{\"atArea\":\"0755\"}");
        runService(UserInfoRefreshIntentService.class, new Intent());
        CouponActivity a = open();
        CouponAdapter adapter = CouponActivity.getAdapter(a);
        assertEquals(0, adapter.getCount());
        a.findViewById(R.id.coupon_btn).performClick();
        assertEquals("请输入优惠券码", ShadowToast.getTextOfLatestToast());
        assertEquals("优惠码不存在", redeem(a, "DZ2027"));
        assertEquals("优惠码已过期", redeem(a, "OLD88"));
        assertEquals("该优惠码不适用于当前城市", redeem(a, "GZ20"));
        // The code padded with spaces and in lower case is accepted. The upper-case repeat on the
        // next line counts as already redeemed.
        redeem(a, " dz2026 ");
        assertEquals("你已领取过该优惠券", redeem(a, "DZ2026"));
        redeem(a, "FLASH5");
        // Two coupons are listed with the later-redeemed one at index 0. Its price view shows the
        // second coupon's amount.
        assertEquals(2, adapter.getCount());
        assertEquals("限时券", title(adapter, 0));
        assertEquals("新用户立减券", title(adapter, 1));
        assertEquals("10", text(adapter.getView(1, null, null), R.id.coupon_price));

        CouponActivity again = open();
        assertEquals(2, CouponActivity.getAdapter(again).getCount());
        // A fresh screen loads both coupons from the server and counts one of them as near expiry.
        assertEquals("有 1 张优惠券即将过期", text(again, R.id.passCount));
        again.findViewById(R.id.couponGuid).performClick();
        assertEquals("http://www.dz.example/h5/coupon", opens(shadowOf(again).getNextStartedActivity(), WebActivity.class).getStringExtra("extras_url"));

        // Two days on, the one-day coupon has expired: it leaves the list and shows among the expired ones.
        server.advanceTime(2 * 86400000L);
        // The expiry service runs at the advanced server time before the list is reopened.
        runService(CouponPassIntentService.class, new Intent());
        CouponActivity later = open();
        assertEquals(1, CouponActivity.getAdapter(later).getCount());
        ((ListView) later.findViewById(R.id.coupon_list_view)).getAdapter().getView(1, null, null).findViewById(R.id.expire).performClick();
        // The expired list holds only the coupon that left the main list.
        ListView expired = (ListView) next(later, CouponPassListActivity.class).findViewById(R.id.listView);
        assertEquals(1, expired.getAdapter().getCount());
        assertEquals("限时券", title((CouponAdapter) expired.getAdapter(), 0));
    }
}
