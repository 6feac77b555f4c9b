/*
 * Builds the day labels of the picker and turns a timestamp back into picker positions.
 * getTimeIndex counts days from today starting at 0, while dateResult puts "now" at item 0 and
 * today at item 1, so the day positions of the two are offset by one.
 */
package com.sydanor.yundaona.customer.client.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days and half-hour slots of the booking picker: day item 0 is "now", item 1 today, then the
 * following days.
 */
public class TimeUtil {
    /**
     * Number of dated entries after "now"; the array therefore holds DAYS + 1 items.
     */
    private static final int DAYS = 7;

    public static String[] dateResult() {
        String[] items = new String[DAYS + 1];
        items[0] = "现在";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        for (int i = 1; i <= DAYS; i++) {
            // Item 1 gets the today prefix and item 2 the tomorrow prefix; later items show only
            // month and day.
            items[i] = (i == 1 ? "今天 " : i == 2 ? "明天 " : "") + format.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return items;
    }

    /** [days from today, half-hour slot of the day] of time. */
    public static ArrayList<Integer> getTimeIndex(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        // Days are measured from local midnight and floored, so any time earlier today gives 0,
        // tomorrow 09:00 gives 1, and past days are negative; on days of 23 or 25 hours a time
        // near midnight can land one day off.
        indexes.add((int) Math.floor((time - today.getTimeInMillis()) / 86400000d));
        // Two slots per hour: 14:45 gives 14*2+1 = 29, 00:00 gives 0 and 23:59 gives 47.
        indexes.add(day.get(Calendar.HOUR_OF_DAY) * 2 + (day.get(Calendar.MINUTE) >= 30 ? 1 : 0));
        return indexes;
    }

    public static String getTimeStr(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
