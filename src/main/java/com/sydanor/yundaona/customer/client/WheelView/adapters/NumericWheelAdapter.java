/*
 * Generates the consecutive integers from minValue to maxValue inclusive as wheel items,
 * optionally formatted with a String.format pattern.
 */
package com.sydanor.yundaona.customer.client.WheelView.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;

    private int minValue;

    private int maxValue;

    private String format;

    public NumericWheelAdapter(Context context) {
        this(context, 0, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 maps to minValue. With min 1, max 12 and format "%02d" there are 12 items,
            // and index 2 gives "03"; with no format it gives "3".
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are counted, so the default range of 0 to 9 has ten items.
        return maxValue - minValue + 1;
    }
}
