/*
 * Turns indexed text into rows for WheelView. getItem fills a reused or new TextView with
 * getItemText(index), and getEmptyItem gives a blank row with the same style for positions outside
 * the data. Subclasses supply getItemsCount and getItemText; the shared style decides the row
 * height that WheelView measures.
 */
package com.sydanor.yundaona.customer.client.WheelView.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base for wheel adapters whose items are text: each item is a centred TextView showing
 * getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null rather than an exception, and WheelView's onDraw skips
        // a null row.
        if (index < 0 || index >= getItemsCount()) return null;
        // A recycled row is reused only if it is a TextView; otherwise a new one is built, so the
        // styling is applied once per row.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        view.setText("");
        return view;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // 8 dp of top and bottom padding converted to pixels; together with the single 18 sp line
        // this sets the row height.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setLines(1);
        return view;
    }

    /**
     * Nothing is kept: WheelView registers no observer and reads the adapter afresh on every draw.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
