/*
 * Robolectric tests of the three-step publish wizard (PublishGoodsActivity and its three
 * fragments) and of its time picker, run against the test server. The first test walks every step:
 * default sites, a vehicle and body, goods details, a coupon, receipt payment and a reserved time.
 * It then checks the saved goods record. The second checks the volume entered in step two against
 * the limit of the chosen body. The third moves the default time zone so that it is late in the
 * evening, and checks that the picker's choice moves past today. Server calls go through
 * J10ConfirmPayTest.call.
 */
package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.server.CouponIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.server.UserInfoRefreshIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.CommonDriverActivity;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.ui.activity.IntelligentFittingActivity;
import com.sydanor.yundaona.customer.client.ui.activity.PublishGoodsActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsOneFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsThreeFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsTwoFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydanor.yundaona.customer.client.J10ConfirmPayTest.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J11PublishWizardTest extends ServerTest {

    /**
     * Creates a site of the given type with fixed contact data and the given coordinates, then
     * makes it the default. Both wizard tests add one type-1 and one type-2 site, and step one
     * then shows the distance between them.
     */
    static void defaultSite(int type, String name, double lat, double lng) throws Exception {
        String id = call("site", "info", "{\"siteType\":" + type + ",\"contact\":\"林\",\"phone\":\"13700000001\","
                + "\"addressInfo\":{\"lat\":" + lat + ",\"lng\":" + lng + ",\"site\":\"" + name + "\",\"address\":\"广州市" + name + "\"}}")
                .getJSONObject("data").getJSONObject("site").getString("_id");
        // The single empty key and value exist only to make call send a POST, since any form pairs
        // switch it from GET.
        call("site_default/" + id, "", "");
    }

    @Test
    public void threeStepsPublishAReservedOrderWithCouponPaidOnReceipt() throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login("13800000011");
        defaultSite(1, "广州塔", 23.112550, 113.330900);
        defaultSite(2, "广州东站", 23.156800, 113.331500);
        // The account gets a coupon that CouponIntentService loads below. Step two offers it only
        // after return_bill is chosen.
        call("add_coupon", "sn", "DZ2026");
        runService(UserInfoRefreshIntentService.class, new Intent());
        runService(CouponIntentService.class, new Intent());

        PublishGoodsActivity wizard = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        View one = fragment(wizard, PublicGoodsOneFragment.class).getView();
        TextView distance = one.findViewById(R.id.distance);
        await(() -> distance.getText().length() > 0);
        // The two default sites give 4.92 km. Submitting before choosing a vehicle only toasts a
        // prompt to choose the car body and stays on step one.
        assertEquals("总里程 4.92 公里", distance.getText().toString());
        one.findViewById(R.id.submit).performClick();
        assertEquals("选择车体", ShadowToast.getTextOfLatestToast());

        one.findViewById(R.id.car_selete).performClick();
        Intent toCars = shadowOf(wizard).getNextStartedActivity();
        assertEquals(SeleteCarActivity.class.getName(), toCars.getComponent().getClassName());
        SeleteCarActivity cars = Robolectric.buildActivity(SeleteCarActivity.class, toCars).setup().get();
        ExpandableListView list = cars.findViewById(R.id.list);
        await(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // cars was built apart from the wizard, so its result intent is handed to the wizard with
        // receiveResult.
        list.performItemClick(list.getExpandableListAdapter().getGroupView(1, false, null, list), 1, 0);
        cars.findViewById(R.id.submit).performClick();
        shadowOf(wizard).receiveResult(toCars, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        assertEquals("中面包车 厢式 45元", text(one, R.id.car_selete));
        // Reopening the vehicle list and submitting with no new pick returns a car whose first
        // body still costs 45.
        one.findViewById(R.id.car_selete).performClick();
        SeleteCarActivity again = Robolectric.buildActivity(SeleteCarActivity.class, shadowOf(wizard).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.submit).performClick();
        assertEquals(45, ConverUtil.jsonToBean(shadowOf(again).getResultIntent().getStringExtra("extras_car"), CarTypeBean.class).carBodyList.get(0).price);
        one.findViewById(R.id.submit).performClick();
        // idle lets pending main-thread work run so the wizard has switched to step two before
        // that fragment is looked up.
        idle();

        PublicGoodsTwoFragment step2 = fragment(wizard, PublicGoodsTwoFragment.class);
        View two = step2.getView();
        // Step two is used only after its config has loaded. A submit with no goods type then
        // toasts a request to pick one.
        await(() -> PublicGoodsTwoFragment.getConfigBean(step2) != null);
        two.findViewById(R.id.submit).performClick();
        assertEquals("请选择货物类型", ShadowToast.getTextOfLatestToast());
        // The common driver option needs a confirmation first, and only after confirm() is
        // CommonDriverActivity started.
        two.findViewById(R.id.common_driver).performClick();
        confirm();
        assertEquals(CommonDriverActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        two.findViewById(R.id.goods_type).performClick();
        ListView types = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 2 of the goods type dialog is 家电 (home appliances), and its name appears in the
        // step's label.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals("家电", text(two, R.id.goods_type_name));
        ((EditText) two.findViewById(R.id.goods_weight)).setText("0.5");
        ((EditText) two.findViewById(R.id.goods_bulk)).setText("3");
        // With receipt payment chosen, no coupon is offered. Choosing return_bill makes the one
        // coupon usable, and picking it in CouponActivity shows a 10 yuan discount.
        two.findViewById(R.id.receipt_pay).performClick();
        TextView coupon = two.findViewById(R.id.coupon);
        assertEquals("暂无优惠券可用", coupon.getText().toString());
        two.findViewById(R.id.return_bill).performClick();
        assertEquals("有 1 张优惠券可用", coupon.getText().toString());
        coupon.performClick();
        Intent toCoupons = shadowOf(wizard).getNextStartedActivity();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, toCoupons).setup().get();
        ListView couponList = coupons.findViewById(R.id.coupon_list_view);
        couponList.performItemClick(couponList.getAdapter().getView(0, null, couponList), 0, 0);
        shadowOf(wizard).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("10 元优惠", coupon.getText().toString());
        two.findViewById(R.id.submit).performClick();
        idle();

        View three = fragment(wizard, PublicGoodsThreeFragment.class).getView();
        // Step three shows ￥ 58 and payment on receipt. The saved record later holds 58 as
        // clientTotalBill, with the coupon's 10 stored separately in couponInfo.
        assertEquals("￥ 58", text(three, R.id.total_moeny));
        assertEquals("收货时现付", text(three, R.id.pay_way));
        three.findViewById(R.id.appointment).performClick();
        idle();
        TimeDialogFragment time = (TimeDialogFragment) wizard.getFragmentManager().findFragmentByTag("TimeDialog");
        // Day item 3 and hour item 20 are expected to save a pick time two calendar days ahead at
        // hour 10. OK publishes the order and opens IntelligentFittingActivity.
        TimeDialogFragment.dayWheelOf(time).setCurrentItem(3);
        TimeDialogFragment.hourWheelOf(time).setCurrentItem(20);
        time.getView().findViewById(R.id.ok_btn).performClick();
        await(wizard::isFinishing);
        Intent toWait = shadowOf(wizard).getNextStartedActivity();
        assertEquals(IntelligentFittingActivity.class.getName(), toWait.getComponent().getClassName());
        JSONObject goods = call("goods_detail/" + toWait.getStringExtra(IntelligentFittingActivity.EXTRAS_ID))
                .getJSONObject("data").getJSONObject("goods");
        assertEquals(58, goods.getJSONObject("feeTotalInfo").getInt("clientTotalBill"));
        assertEquals(10, goods.getJSONObject("couponInfo").getInt("money"));
        assertEquals(3, goods.getInt("payType"));
        assertFalse(goods.getBoolean("isPaid"));
        Calendar pick = Calendar.getInstance();
        pick.setTimeInMillis(goods.getLong("pickDt"));
        Calendar want = Calendar.getInstance();
        want.add(Calendar.DATE, 2);
        // Only day of year and hour are compared, so the minutes of the saved time play no part in
        // the check.
        assertEquals(want.get(Calendar.DAY_OF_YEAR), pick.get(Calendar.DAY_OF_YEAR));
        assertEquals(10, pick.get(Calendar.HOUR_OF_DAY));
        assertEquals(2, goods.getInt("vType"));
    }

    @Test
    public void loadIsCheckedAgainstTheChosenBody() throws Exception {
        login("13800000111");
        defaultSite(1, "广州塔", 23.112550, 113.330900);
        defaultSite(2, "广州东站", 23.156800, 113.331500);
        runService(UserInfoRefreshIntentService.class, new Intent());
        PublishGoodsActivity wizard = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        View one = fragment(wizard, PublicGoodsOneFragment.class).getView();
        await(() -> ((TextView) one.findViewById(R.id.distance)).getText().length() > 0);
        one.findViewById(R.id.car_selete).performClick();
        Intent toCars = shadowOf(wizard).getNextStartedActivity();
        SeleteCarActivity cars = Robolectric.buildActivity(SeleteCarActivity.class, toCars).setup().get();
        ExpandableListView list = cars.findViewById(R.id.list);
        await(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // 小货车: 平板 takes up to 7 方, 高栏 (chosen) up to 8.
        list.expandGroup(2);
        // A child has a flat list position only once its group is expanded. getFlatListPosition
        // turns group 2, child 1 into the row index that the click needs.
        int high = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1));
        list.performItemClick(list.getExpandableListAdapter().getChildView(2, 1, false, null, list), high, 0);
        cars.findViewById(R.id.submit).performClick();
        shadowOf(wizard).receiveResult(toCars, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        one.findViewById(R.id.submit).performClick();
        idle();

        PublicGoodsTwoFragment step2 = fragment(wizard, PublicGoodsTwoFragment.class);
        View two = step2.getView();
        await(() -> PublicGoodsTwoFragment.getConfigBean(step2) != null);
        two.findViewById(R.id.goods_type).performClick();
        ListView types = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Goods type item 0 with weight 1. A lone "." as volume is not a number, so submit toasts
        // the message about invalid weight and volume.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ((EditText) two.findViewById(R.id.goods_weight)).setText("1");
        two.findViewById(R.id.receipt_pay).performClick();
        ((EditText) two.findViewById(R.id.goods_bulk)).setText(".");
        two.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确的货物总重和体积", ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.goods_bulk)).setText("8.5");
        two.findViewById(R.id.submit).performClick();
        assertEquals("体积超过最大限制", ShadowToast.getTextOfLatestToast());
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("最大体积为 8.0 立方"));
        ((EditText) two.findViewById(R.id.goods_bulk)).setText("7.5");
        two.findViewById(R.id.submit).performClick();
        idle();
        assertEquals(7.5, PublishGoodsActivity.mPublicGoodsBean.goodsInfo.totalVolume, 0.001);
    }

    @Test
    public void lateInTheEveningTodayGivesWayToTomorrow() throws Exception {
        // The default zone is saved so the finally block can restore it for other tests in the
        // same JVM.
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is 23:20 now: no half-hour slot two slots ahead is left today
        int offset = (int) ((23 * 60 + 20 - System.currentTimeMillis() / 60000 % 1440 + 1440 + 720) % 1440) - 720;
        // An offset of -640 becomes GMT-10:40, with hours and minutes each written as two digits.
        // In that zone, 10:00 UTC is 23:20.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        try {
            List<Long> picked = new ArrayList<>();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Each time the picker confirms, it passes the chosen time to picked::add.
            TimeDialogFragment time = TimeDialogFragment.create(-1, picked::add);
            time.show(host.getFragmentManager(), "TimeDialog");
            idle();
            // Item 1 is selected, yet after OK the day wheel is on item 2 and the picked time is
            // later than now. So at this late hour the picker moves the choice forward.
            TimeDialogFragment.dayWheelOf(time).setCurrentItem(1);
            idle();
            time.getView().findViewById(R.id.ok_btn).performClick();
            assertEquals(2, TimeDialogFragment.dayWheelOf(time).getCurrentItem());
            assertTrue(picked.get(0) > System.currentTimeMillis());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
