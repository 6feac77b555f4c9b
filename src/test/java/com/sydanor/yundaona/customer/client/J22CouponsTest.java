package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.adapter.CouponAdapter;
import com.sydanor.yundaona.customer.client.server.CouponIntentService;
import com.sydanor.yundaona.customer.client.server.CouponPassIntentService;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.CouponPassListActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class J22CouponsTest extends ListsJobBase {

    static CouponActivity open() {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        runService(CouponIntentService.class, new Intent());
        return a;
    }

    /** Types the code, taps redeem and waits for the reply; returns the latest toast. */
    static String redeem(CouponActivity a, String code) throws InterruptedException {
        ShadowToast.reset();
        int before = CouponActivity.getAdapter(a).getCount();
        ((EditText) a.findViewById(R.id.coupon_edit)).setText(code);
        a.findViewById(R.id.coupon_btn).performClick();
        await(() -> ShadowToast.getLatestToast() != null || CouponActivity.getAdapter(a).getCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    static String title(CouponAdapter adapter, int i) {
        return ((TextView) adapter.getView(i, null, null).findViewById(R.id.coupon_type)).getText().toString();
    }

    @Test
    public void redeemedCodesAreListedNearExpiryCountedTermsOpenAndExpiredOnesListedApart() throws Exception {
        login("13800002201");
        CouponActivity a = open();
        CouponAdapter adapter = CouponActivity.getAdapter(a);
        assertEquals(0, adapter.getCount());
        redeem(a, " dz2026 ");
        redeem(a, "FLASH5");
        assertEquals(2, adapter.getCount());
        assertEquals("限时券", title(adapter, 0));
        assertEquals("新用户立减券", title(adapter, 1));
        assertEquals("10", ((TextView) adapter.getView(1, null, null).findViewById(R.id.coupon_price)).getText().toString());

        CouponActivity again = open();
        assertEquals(2, CouponActivity.getAdapter(again).getCount());
        assertEquals("有 1 张优惠券即将过期", ((TextView) again.findViewById(R.id.passCount)).getText().toString());

        again.findViewById(R.id.couponGuid).performClick();
        Intent terms = org.robolectric.Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://www.dz.example/h5/coupon", terms.getStringExtra("extras_url"));

        // Two days on, the one-day coupon has expired: it leaves the list and shows among the expired ones.
        server.advanceTime(2 * 86400000L);
        runService(CouponPassIntentService.class, new Intent());
        CouponActivity later = open();
        assertEquals(1, CouponActivity.getAdapter(later).getCount());
        ((ListView) later.findViewById(R.id.coupon_list_view)).getAdapter().getView(1, null, null).findViewById(R.id.expire).performClick();
        CouponPassListActivity expired = next(later, CouponPassListActivity.class);
        ListView lv = (ListView) expired.findViewById(R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("限时券", title((CouponAdapter) lv.getAdapter(), 0));
    }

    @Test
    public void wrongEmptyEndedForeignAndRepeatedCodesAreRefused() throws Exception {
        login("13800002202");
        call("POST", "update_info", "info", "{\"atArea\":\"0755\"}");
        runService(UserInfoRefreshIntentService.class, new Intent());
        CouponActivity a = open();
        a.findViewById(R.id.coupon_btn).performClick();
        assertEquals("请输入优惠券码", ShadowToast.getTextOfLatestToast());
        assertEquals("优惠码不存在", redeem(a, "DZ2027"));
        assertEquals("优惠码已过期", redeem(a, "OLD88"));
        assertEquals("该优惠码不适用于当前城市", redeem(a, "GZ20"));
        redeem(a, "DZ2026");
        assertEquals("你已领取过该优惠券", redeem(a, "DZ2026"));
        assertEquals(1, CouponActivity.getAdapter(a).getCount());
    }
}
