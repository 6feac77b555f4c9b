package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.adapter.CommonOrderAdapter;
import com.sydanor.yundaona.customer.client.adapter.MainCommonOrderAdapter;
import com.sydanor.yundaona.customer.client.server.CancelCollcetOrderIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderActivity;
import com.sydanor.yundaona.customer.client.ui.activity.CommonOrderDetailActivity;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J20CommonWaybillsTest extends ListsJobBase {

    /** Two finished waybills saved as common ones, the second saved last. */
    static String[] favourites(String phone) throws Exception {
        login(phone);
        String a = publish("瓷砖", 23.20, 113.30), b = publish("木门", 23.15, 113.28);
        call("POST", "favorited/" + a, "alias", "瓷砖专线");
        server.advanceTime(1000);
        call("POST", "favorited/" + b, "alias", "木门专线");
        return new String[]{a, b};
    }

    static JSONArray serverFavourites() throws Exception {
        JSONObject r = reply("GET", "favorited_list/20/1");
        return r.getJSONObject("meta").getInt("status") == 1 ? r.getJSONObject("data").getJSONArray("goods") : new JSONArray();
    }

    /** Runs the delete service the screen started, as the system would. */
    static void runStartedDelete(android.app.Activity a) {
        Intent i;
        do i = shadowOf(a).getNextStartedService();
        while (!CancelCollcetOrderIntentService.class.getName().equals(i.getComponent().getClassName()));
        runService(CancelCollcetOrderIntentService.class, i);
    }

    @Test
    public void homeListsCommonWaybillsOpensOneAsFixedLineAndDeletesOnLongPress() throws Exception {
        String[] ids = favourites("13800002001");
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MainHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainHomeFragment) home = (MainHomeFragment) f;
        MainCommonOrderAdapter adapter = MainHomeFragment.getOrderAdapter(home);
        await(() -> adapter.getCount() == 2);
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, null);
        assertEquals("木门专线", ((TextView) first.findViewById(R.id.title)).getText().toString());

        first.findViewById(R.id.contentArea).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(SendGoodsActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(1, send.getIntExtra("fix_line", 0));
        assertEquals("木门站", new JSONObject(send.getStringExtra("extra_common_order")).getJSONArray("toSites")
                .getJSONObject(0).getJSONObject("siteInfo").getJSONObject("addressInfo").getString("site"));

        assertTrue(first.findViewById(R.id.contentArea).performLongClick());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, adapter.getCount());
        runStartedDelete(main);
        assertEquals(1, serverFavourites().length());
        assertEquals(ids[0], serverFavourites().getJSONObject(0).getString("_id"));
    }

    @Test
    public void commonWaybillScreenOrdersAgainRenamesAndDeletes() throws Exception {
        String[] ids = favourites("13800002002");
        CommonOrderActivity list = Robolectric.buildActivity(CommonOrderActivity.class).setup().get();
        CommonOrderAdapter adapter = CommonOrderActivity.getAdapter(list);
        await(() -> adapter.getCount() == 2);
        list.findViewById(R.id.submit).performClick();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());

        // Detail: rename the alias; the list row follows.
        adapter.getView(1, null, null).findViewById(R.id.viewDetail).performClick();
        Intent di = shadowOf(list).getNextStartedActivity();
        CommonOrderDetailActivity detail = Robolectric.buildActivity(CommonOrderDetailActivity.class, di).setup().get();
        TextView tag = (TextView) detail.findViewById(R.id.tag);
        await(() -> "瓷砖专线".equals(tag.getText().toString()));
        assertEquals("瓷砖专线", tag.getText().toString());
        detail.findViewById(R.id.tagArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommonEditDialogFragment edit = (CommonEditDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("edite");
        EditText field = (EditText) edit.getDialog().findViewById(R.id.edit);
        assertEquals("瓷砖专线", field.getText().toString());
        field.setText("瓷砖每周");
        edit.getDialog().findViewById(R.id.ok_btn).performClick();
        await(() -> "瓷砖每周".equals(tag.getText().toString()));
        assertEquals("瓷砖每周", adapter.entities.get(1).alias);
        assertEquals("瓷砖每周", serverFavourites().getJSONObject(1).getString("alias"));

        // Order again from the selected one.
        adapter.getView(1, null, null).findViewById(R.id.commonOrderInfoArea).performClick();
        assertTrue(adapter.entities.get(1).isSelect);
        list.findViewById(R.id.submit).performClick();
        await(list::isFinishing);
        Intent send = shadowOf(list).getNextStartedActivity();
        assertEquals(SendGoodsActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(ids[0], new JSONObject(send.getStringExtra("extra_common_order")).getString("_id"));

        // Delete from the row's trash.
        adapter.getView(0, null, null).findViewById(R.id.trash).performClick();
        assertEquals(1, adapter.getCount());
        runStartedDelete(list);
        assertEquals(1, serverFavourites().length());
        assertEquals(ids[0], serverFavourites().getJSONObject(0).getString("_id"));
    }
}
