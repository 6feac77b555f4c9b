/*
 * Checks background syncing. It covers the services started with MainActivity and NewMainActivity,
 * and what they store: config, push alias and tags, uploaded phone info, location, pickup point,
 * unpaid and unrated counts, and the first unpaid order. It also checks that a token the server no
 * longer accepts ends the session and clears the push alias until the next login. runStarted is
 * called after each step, and the list of names it returns is checked. publishUnpaid fills a JSON
 * template with two fixed coordinate pairs.
 */
package com.sydanor.yundaona.customer.client;

import android.view.View;

import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.sydanor.yundaona.customer.client.J30AccountInfoTest.call;
import static org.junit.Assert.*;

public class J44BackgroundSyncTest extends ServerTest {

    /** An order paid on dispatch (payType 2), so it stays unpaid until the payment notice. */
    static JSONObject publishUnpaid() throws Exception {
        // The template uses %s for coordinates, so String.format prints the doubles as written,
        // such as 23.11255.
        String site = "{\"siteInfo\":{\"addressInfo\":{\"lat\":%s,\"lng\":%s,\"address\":\"a\",\"site\":\"s\"}}}";
        String info = "{\"fromSites\":[" + String.format(site, 23.11255, 113.3309) + "],\"toSites\":["
                + String.format(site, 23.1552, 113.2643) + "],\"needCars\":[{\"carType\":\"25\"}],\"payType\":2}";
        return call("publish_goods", AccountHelper.getToken(), "info", info).getJSONObject("data").getJSONObject("goods");
    }

    @Test
    public void startSyncsConfigProfilePushPhoneLocationCountsAndFirstUnpaid() throws Exception {
        System.setProperty("stubs.location.place", "广州东站");
        login("13800044001");
        JSONObject first = publishUnpaid(), second = publishUnpaid();
        // Delivering the second order gives one order to rate while both stay unpaid; the counts
        // are later checked as 2 and 1.
        deliver(second.getString("_id"));
        // Clearing the stored config lets the later car-type check show that it was fetched again.
        AccountHelper.saveConfigBean(null);
        // Called before MainActivity is built, so the list checked next is taken after that
        // launch.
        runStarted();

        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> ran = runStarted();
        assertTrue(ran.containsAll(Arrays.asList("CofigIntentService", "GetAreaIntentService", "BannerRefreshIntentService",
                "UploadPhoneInfoIntentServer", "UserInfoRefreshIntentService", "LocationService")));
        UserBean user = AccountHelper.getUser();
        assertTrue(AccountHelper.getConfigBean().carType.size() > 0);
        assertEquals(user._id, JPushInterface.getAlias());
        assertEquals(new HashSet<>(Arrays.asList("release", "ver_1")), JPushInterface.getTags());
        assertTrue(server.phoneInfos().contains("\"userId\":\"" + user._id + "\",\"createDt\""));
        assertTrue(server.phoneInfos().contains("\"sdkInt\":\"35\""));
        // The latitude is compared within 1e-6, and the address street comes from the location
        // stub.
        assertEquals(23.1568, LocationHelper.getLastLocation().getLatitude(), 1e-6);
        assertEquals("林和中路", LocationHelper.getLastLocation().getAddress().street);

        // the tab home counts waiting orders and keeps the oldest unpaid one on each resume;
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class).setup();
        assertTrue(runStarted().contains("LocationService"));
        // its location fix becomes the saved pickup point
        await(() -> AccountHelper.getPickBean() != null);
        assertEquals("林和中路", AccountHelper.getPickBean().addressInfo.site);
        assertEquals("13800044001", AccountHelper.getPickBean().phone);
        assertEquals(2, CommonHelper.getUnPaidCount());
        assertEquals(1, CommonHelper.getUnRateCount());
        assertEquals(first.getString("_id"), AccountHelper.getFirstUnPayOrderId());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.orderCountTips).getVisibility());
        // Paying the oldest unpaid order and resuming the home makes the second order the first
        // unpaid one.
        server.payTransaction(first.getString("transactionId"));
        home.pause().resume();
        runStarted();
        assertEquals(second.getString("_id"), AccountHelper.getFirstUnPayOrderId());
        server.payTransaction(second.getString("transactionId"));
        home.pause().resume();
        runStarted();
        // Once both orders are paid, the first unpaid id is the empty string and the unpaid count
        // is 0, while the unrated count stays 1.
        assertEquals("", AccountHelper.getFirstUnPayOrderId());
        assertEquals(0, CommonHelper.getUnPaidCount());
        assertEquals(1, CommonHelper.getUnRateCount());
    }

    @Test
    public void expiredTokenClearsSessionAndPushAliasUntilNextLogin() throws Exception {
        login("13800044002");
        runStarted();
        String firstId = AccountHelper.getUser()._id;
        assertEquals(firstId, JPushInterface.getAlias());
        // Logging out through the API leaves the app holding a token the server no longer accepts.
        call("logout", AccountHelper.getToken(), "", "");

        runService(UserInfoRefreshIntentService.class, new android.content.Intent());
        assertFalse(AccountHelper.isLogin());
        assertNull(AccountHelper.getUser());
        // The refresh service ends the session and starts JPushIntentService, and the alias is
        // then polled until it is empty.
        assertTrue(runStarted().contains("JPushIntentService"));
        awaitEquals("", JPushInterface::getAlias);

        login("13800044003");
        runStarted();
        assertTrue(JPushInterface.getAlias().length() > 0);
        // The next login sets the alias to the new user's id, not the previous one.
        assertFalse(firstId.equals(JPushInterface.getAlias()));
        assertEquals(AccountHelper.getUser()._id, JPushInterface.getAlias());
    }
}
