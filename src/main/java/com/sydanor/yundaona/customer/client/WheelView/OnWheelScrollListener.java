package com.sydanor.yundaona.customer.client.WheelView;

/**
 * Told when the wheel starts scrolling and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
