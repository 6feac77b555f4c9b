package com.sydanor.yundaona.customer.client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the place-picking job tests (J25-J29, J34). */
abstract class PlacesBase extends ServerTest {

    /** Logged in, past the guide, on the home screen with the location fix MainActivity asked for. */
    static MainActivity home(String phone) throws Exception {
        MyApplication.getSharedPreferences().edit().putInt("version_code", 1).commit();
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runStartedLocationService();
        return main;
    }

    /** A fix from the location service, started as the home screens start it. */
    static void runLocation() {
        com.sydanor.yundaona.customer.client.helper.LocationHelper.refreshLocation(RuntimeEnvironment.getApplication());
        runStartedLocationService();
    }

    /** The screen the activity started for a result, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls, int requestCode) {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
        return Robolectric.buildActivity(cls, r.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    static Intent back(Activity from, Activity to) {
        ShadowActivity s = shadowOf(from);
        Intent data = s.getResultIntent();
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), s.getResultCode(), data);
        return data;
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The place name shown in a row of a place list. */
    static String title(ListView list, int position) {
        return text(row(list, position), R.id.title);
    }
}
