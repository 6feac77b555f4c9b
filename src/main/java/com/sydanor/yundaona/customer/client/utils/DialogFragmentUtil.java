package com.sydanor.yundaona.customer.client.utils;

import android.app.Activity;

import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;

public class DialogFragmentUtil {
    /** Opens the day and half-hour picker on time (0 or -1: no earlier choice). */
    public static void TimeDialog(Activity activity, long time, TimeDialogFragment.Listener listener) {
        TimeDialogFragment.create(time, listener).show(activity.getFragmentManager(), "TimeDialog");
    }
}
