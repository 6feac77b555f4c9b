/*
 * Works through the common-driver list against the test server. The add helper opens the dialog
 * fragment tagged "create", types a phone and confirms it. Each add is followed by idle() so the
 * dialog and the request it starts are processed. The test adds two registered drivers, one of
 * them written with a +86 prefix and spaces. It checks the short-number and empty-input toasts,
 * and that an unregistered number leads to an SMS invitation instead of a new row. It then deletes
 * one row and checks that the list reloaded by CommonDriverIntentService agrees.
 */
package com.sydanor.yundaona.customer.client;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.adapter.CommonDriverAdapter;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.server.CommonDriverIntentService;
import com.sydanor.yundaona.customer.client.ui.activity.CommonDriverActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.CommonEditDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J34CommonDriverTest extends PlacesBase {

    /** Opens the add dialog, types the phone and confirms. */
    static void add(CommonDriverActivity screen, String phone) {
        screen.findViewById(R.id.add_common_driver).performClick();
        // The dialog fragment only exists after the main looper has run, so findFragmentByTag
        // would find nothing without this idle().
        idle();
        CommonEditDialogFragment dialog = (CommonEditDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("create");
        ((EditText) dialog.getDialog().findViewById(R.id.edit)).setText(phone);
        dialog.getDialog().findViewById(R.id.ok_btn).performClick();
        idle();
    }

    @Test
    public void addByPhoneInviteUnregisteredAndDeleteCommonDrivers() throws Exception {
        login("13800000034");
        CommonDriverActivity screen = Robolectric.buildActivity(CommonDriverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonDriverActivity.class)).setup().get();
        // Running the list service fills the adapter, which starts empty with the empty view
        // shown.
        runStarted(CommonDriverIntentService.class);
        CommonDriverAdapter drivers = CommonDriverActivity.getDriverAdapter(screen);
        ListView list = (ListView) screen.findViewById(R.id.common_driver_list_view);
        assertEquals(0, drivers.getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());

        // A +86 prefix and spaces are accepted, and the number is still added.
        add(screen, "+86 139 0000 0001");
        await(() -> drivers.getCount() == 1);
        assertEquals("已添加常用司机", ShadowToast.getTextOfLatestToast());
        add(screen, "13900000002");
        await(() -> drivers.getCount() == 2);
        View first = row(list, 0);
        assertEquals("李师傅", text(first, R.id.driver_name));
        assertEquals("上班中", text(first, R.id.driver_state));
        // These values are the server's record for the first listed driver.
        assertEquals("已服务 310 单", text(first, R.id.server_number));

        add(screen, "12345");
        // The five-digit number and the empty input are refused before any request is sent, so the
        // toasts can be read at once.
        assertEquals("请输入正确号码", ShadowToast.getTextOfLatestToast());
        add(screen, "");
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

        // A phone with no driver account: the customer may invite it by SMS.
        add(screen, "139 1111 2222");
        // A number with no driver account produces a MaterialDialog that offers an invitation, and
        // no row is added.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        confirm();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS address is the typed number with its spaces removed: "139 1111 2222" becomes
        // smsto:13911112222.
        assertEquals("smsto:13911112222", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://a.app.qq.com/o/simple.jsp?pkgname=com.sydanor"));
        assertEquals(2, drivers.getCount());

        // Delete after confirming; the server list follows.
        row(list, 1).findViewById(R.id.delete).performClick();
        confirm();
        await(() -> drivers.getCount() == 1);
        // The driver left is the one with mobile 13900000002.
        assertEquals("13900000002", drivers.workingDriver.get(0).mobile);
        // Re-running the service reloads the list from the server, which shows the deletion was
        // saved there and not only in the adapter.
        runService(CommonDriverIntentService.class, new Intent());
        assertEquals(1, AccountHelper.getCommonDrivers().size());
        assertEquals("李师傅", AccountHelper.getCommonDrivers().get(0).name);
    }
}
