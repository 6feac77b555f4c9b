/*
 * Adapts a WheelAdapter to the text-based wheel adapter base class. The item count and each item's
 * text come straight from the wrapped adapter, so that adapter must be non-null before either
 * call.
 */
package com.sydanor.yundaona.customer.client.WheelView.adapters;

import android.content.Context;

import com.sydanor.yundaona.customer.client.WheelView.WheelAdapter;

public class AdapterWheel extends AbstractWheelTextAdapter {

    private WheelAdapter adapter;

    public AdapterWheel(Context context, WheelAdapter aAdapter) {
        super(context);
        adapter = aAdapter;
    }

    /**
     * Gets the wrapped adapter
     *
     * @return the wrapped adapter
     */
    public WheelAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getItemsCount() {
        return adapter.getItemsCount();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return adapter.getItem(index);
    }
}
