/*
 * Opens a taken waybill's detail screen and checks its fields against the server's goods_detail.
 * It then toggles the waybill as a common one through the alias dialog, calls customer service and
 * looks at a cancelled order's detail. open returns once the screen has its goods, and aliasDialog
 * clicks the button area and returns the edit dialog that opens.
 */
package com.sydanor.yundaona.customer.client;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;
import com.sydanor.yundaona.customer.client.ui.activity.OrderInfoDetialActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class J16WaybillDetailTest extends ListsJobBase {

    static OrderInfoDetialActivity open(String id) throws InterruptedException {
        Intent i = new Intent().putExtra(OrderInfoDetialActivity.EXTRAS_ID, id);
        OrderInfoDetialActivity a = Robolectric.buildActivity(OrderInfoDetialActivity.class, i).setup().get();
        await(() -> OrderInfoDetialActivity.getGoods(a) != null);
        return a;
    }

    static Dialog aliasDialog(OrderInfoDetialActivity a) {
        a.findViewById(R.id.buttonArea).performClick();
        return editDialog(a);
    }

    static boolean checked(OrderInfoDetialActivity a, int id) {
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    @Test
    public void detailShowsTheWaybillTogglesItAsCommonCallsTheStaffAndNotesACancel() throws Exception {
        login("13800001601");
        String id = publish("瓷砖", 23.20, 113.30);
        server.takeOrder(id, "13900000001");
        JSONObject g = call("GET", "goods_detail/" + id).getJSONObject("goods");
        OrderInfoDetialActivity a = open(id);
        assertEquals(g.getString("uuid"), text(a, R.id.orderId));
        assertEquals("支付宝支付", text(a, R.id.pay_type));
        int discount = g.getJSONObject("feeTotalInfo").getInt("clientDiscountBill");
        // A zero discount shows as "0 元", and a non-zero one gets a minus sign, so 5 shows as "-5
        // 元".
        assertEquals((discount == 0 ? "" : "-") + discount + " 元", text(a, R.id.payWay));
        assertEquals("小面包车", text(a, R.id.car_type));
        assertTrue(checked(a, R.id.chkSnag));
        assertFalse(checked(a, R.id.chkPick));
        assertEquals(View.GONE, a.findViewById(R.id.orderCancelTips).getVisibility());

        // Cancelling the alias dialog saves nothing on the server.
        aliasDialog(a).findViewById(R.id.cancel_btn).performClick();
        assertEquals(0, serverFavourites().length());
        Dialog edit = aliasDialog(a);
        ((EditText) edit.findViewById(R.id.edit)).setText("周一瓷砖");
        edit.findViewById(R.id.ok_btn).performClick();
        awaitEquals("已添加常用运单", () -> text(a, R.id.buttonTitle));
        assertEquals("周一瓷砖", call("GET", "favorited_list/20/1").getJSONArray("goods").getJSONObject(0).getString("alias"));

        // Clicking the button area again while the order is favourited asks for confirmation.
        // Confirming removes the favourite on the server and restores the title.
        a.findViewById(R.id.buttonArea).performClick();
        confirm();
        awaitEquals("添加为常用运单", () -> text(a, R.id.buttonTitle));
        assertEquals(0, serverFavourites().length());

        a.findViewById(R.id.service_layout).performClick();
        idle();
        // The staff dialog is found by its "ServiceDialog" tag after idle(), and its OK button
        // dials the service number.
        Dialog staff = ((DialogFragment) a.getFragmentManager().findFragmentByTag("ServiceDialog")).getDialog();
        assertEquals("客服小云", text(staff.getWindow().getDecorView(), R.id.server_name));
        staff.findViewById(R.id.ok_btn).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        String cancelled = publish("灯具", 23.10, 113.20);
        call("POST", "cancel_goods/" + cancelled, "reason", "计划有变");
        OrderInfoDetialActivity c = open(cancelled);
        // A cancelled order shows the cancel tips and hides the time layout.
        assertEquals(View.VISIBLE, c.findViewById(R.id.orderCancelTips).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.timeLayout).getVisibility());
    }
}
