/*
 * Checks the user tab of NewMainActivity while logged in and logged out: its header texts, the
 * activity each entry starts, and its share and update-check actions. myTab seeds the stored
 * version code, builds the activity into the home field, selects the user tab and returns the
 * MainUserCenterFragment's view. opens reads the next started activity of home, so every test must
 * call myTab before opens.
 */
package com.sydanor.yundaona.customer.client;

import android.view.View;

import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.ui.activity.ChangeOperatorActivity;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.MyBillActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.QuickLoginActivity;
import com.sydanor.yundaona.customer.client.ui.activity.ServiceCenterActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WalletActivity;
import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.MainUserCenterFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class J37UserCenterTest extends ServerTest {

    /**
     * Written by myTab and read by opens; it holds the activity built by the latest myTab call.
     */
    private NewMainActivity home;

    private View myTab() {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        NewMainActivity.getUserTab(home).performClick();
        idle();
        return fragment(home, MainUserCenterFragment.class).getView();
    }

    /**
     * Clicks the view with the given id and returns the class name of the activity that the click
     * started. If nothing was started, getNextStartedActivity returns null and the call fails with
     * a NullPointerException rather than an assertion error.
     */
    private String opens(View tab, int id) {
        tab.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myTabShowsTheUserAndOpensItsEntries() throws Exception {
        login("13800137001");
        View tab = myTab();
        assertEquals("13800137001", text(tab, R.id.phone));
        assertEquals("ver1.0（最新版）", text(tab, R.id.version));
        assertEquals(WalletActivity.class.getName(), opens(tab, R.id.my_wallet));
        assertEquals(CouponActivity.class.getName(), opens(tab, R.id.my_coupon));
        assertEquals(MyBillActivity.class.getName(), opens(tab, R.id.my_order));
        assertEquals(UserInfoEditeActivity.class.getName(), opens(tab, R.id.user_head_area));
        assertEquals(ChangeOperatorActivity.class.getName(), opens(tab, R.id.operate));
        assertEquals(ServiceCenterActivity.class.getName(), opens(tab, R.id.service_center));
        tab.findViewById(R.id.about).performClick();
        // The about entry is checked by the URL extra rather than the class, and the service entry
        // by the dial data string.
        assertEquals(AccountHelper.getConfigBean().aboutUrl, shadowOf(home).getNextStartedActivity().getStringExtra(WebActivity.EXTRAS_URL));
        tab.findViewById(R.id.service).performClick();
        assertEquals("tel:4000000000", shadowOf(home).getNextStartedActivity().getDataString());

        tab.findViewById(R.id.share).performClick();
        idle();
        // The share dialog is taken as the latest shown dialog. Tapping its WeChat Moments target
        // must record WEIXIN_CIRCLE as the last media.
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_circle).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, UMSocialService.getLastMedia());

        tab.findViewById(R.id.check_update).performClick();
        idle();
        // On this tab the update check reports through a "no update" toast right after idle(),
        // with no awaiting, and the latest dialog must already be closed.
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedOutTheHeaderInvitesLoginAndEntriesAskForIt() {
        View tab = myTab();
        assertEquals("手机号登录", text(tab, R.id.name));
        assertEquals(QuickLoginActivity.class.getName(), opens(tab, R.id.my_wallet));
        assertEquals(ServiceCenterActivity.class.getName(), opens(tab, R.id.service_center));
    }
}
