package com.sydanor.yundaona.customer.client.WheelView.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract a wheel uses to get its data. Item views may be recycled through convertView. The empty
 * item fills the places before the first item and after the last. Observers registered here are
 * told when the data changes so the wheel can redraw.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * get a View that displays index item of wheel
     *
     * @param index       the item index
     * @param convertView the old view to reuse if possible
     * @param parent      The parent to be attached to
     * @return the wheel's item View
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * get a View that displays an empty wheel item placed before the
     * first or after the last wheel item.
     *
     * @param convertView the old view to reuse if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the empty item's View
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via registerDataSetObserver.
     *
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
