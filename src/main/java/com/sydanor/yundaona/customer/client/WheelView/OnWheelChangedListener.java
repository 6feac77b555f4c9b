package com.sydanor.yundaona.customer.client.WheelView;

/**
 * Told whenever the wheel's current item changes, while scrolling as well as after it.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
