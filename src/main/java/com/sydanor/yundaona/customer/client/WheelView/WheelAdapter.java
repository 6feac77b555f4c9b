package com.sydanor.yundaona.customer.client.WheelView;

/**
 * Older wheel data source giving the items as strings; AdapterWheel wraps it for a WheelView.
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
}
