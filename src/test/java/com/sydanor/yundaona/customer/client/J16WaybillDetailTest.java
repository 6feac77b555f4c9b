package com.sydanor.yundaona.customer.client;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J16WaybillDetailTest extends ListsJobBase {

    static OrderInfoDetialActivity open(String id) throws InterruptedException {
        Intent i = new Intent().putExtra(OrderInfoDetialActivity.EXTRAS_ID, id);
        OrderInfoDetialActivity a = Robolectric.buildActivity(OrderInfoDetialActivity.class, i).setup().get();
        await(() -> OrderInfoDetialActivity.getGoods(a) != null);
        return a;
    }

    static String text(OrderInfoDetialActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static CommonEditDialogFragment editDialog(OrderInfoDetialActivity a) {
        a.findViewById(R.id.buttonArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CommonEditDialogFragment) a.getSupportFragmentManager().findFragmentByTag("edite");
    }

    @Test
    public void detailShowsTheWaybillTogglesItAsCommonAndCallsTheStaff() throws Exception {
        login("13800001601");
        String id = publish("瓷砖", 23.20, 113.30);
        server.takeOrder(id, "13900000001");
        JSONObject g = call("GET", "goods_detail/" + id).getJSONObject("goods");
        OrderInfoDetialActivity a = open(id);
        assertEquals(g.getString("uuid"), text(a, R.id.orderId));
        assertEquals("支付宝支付", text(a, R.id.pay_type));
        assertEquals("-" + g.getJSONObject("feeTotalInfo").getInt("clientDiscountBill") + " 元", text(a, R.id.payWay));
        assertEquals("小面包车", text(a, R.id.car_type));
        assertTrue(((CheckBox) a.findViewById(R.id.chkSnag)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.chkPick)).isChecked());
        assertEquals(View.GONE, a.findViewById(R.id.orderCancelTips).getVisibility());

        // Cancelling the alias dialog sends nothing; then the alias is saved.
        CommonEditDialogFragment edit = editDialog(a);
        edit.getDialog().findViewById(R.id.cancel_btn).performClick();
        assertEquals(0, reply("GET", "favorited_list/20/1").getJSONObject("meta").getInt("status"));
        edit = editDialog(a);
        ((EditText) edit.getDialog().findViewById(R.id.edit)).setText("周一瓷砖");
        edit.getDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> text(a, R.id.buttonTitle).equals("已添加常用运单"));
        assertEquals("已添加常用运单", text(a, R.id.buttonTitle));
        assertEquals("周一瓷砖", call("GET", "favorited_list/20/1").getJSONArray("goods").getJSONObject(0).getString("alias"));

        // Tapping again asks before removing it.
        a.findViewById(R.id.buttonArea).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> text(a, R.id.buttonTitle).equals("添加为常用运单"));
        assertEquals("添加为常用运单", text(a, R.id.buttonTitle));
        assertEquals(0, reply("GET", "favorited_list/20/1").getJSONObject("meta").getInt("status"));

        // The assigned staff: the dialog shows the name and its OK opens the dialer.
        a.findViewById(R.id.service_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment staff = (DialogFragment) a.getFragmentManager().findFragmentByTag("ServiceDialog");
        assertEquals("客服小云", ((TextView) staff.getDialog().findViewById(R.id.server_name)).getText().toString());
        staff.getDialog().findViewById(R.id.ok_btn).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void cancelledWaybillShowsTheCancelNoteWithoutTimeAndFinishedOneTicksAllSteps() throws Exception {
        login("13800001602");
        String cancelled = publish("灯具", 23.10, 113.20), done = publish("木门", 23.15, 113.28);
        call("POST", "cancel_goods/" + cancelled, "reason", "计划有变");
        deliver(done);
        OrderInfoDetialActivity a = open(cancelled);
        assertEquals(View.VISIBLE, a.findViewById(R.id.orderCancelTips).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.timeLayout).getVisibility());
        assertFalse(((CheckBox) a.findViewById(R.id.chkSnag)).isChecked());
        OrderInfoDetialActivity b = open(done);
        assertEquals(View.VISIBLE, b.findViewById(R.id.timeLayout).getVisibility());
        assertEquals("立即用车", text(b, R.id.time));
        assertTrue(((CheckBox) b.findViewById(R.id.chkSend)).isChecked());
        assertEquals("木门 0.5 吨", text(b, R.id.goods_info));
    }
}
