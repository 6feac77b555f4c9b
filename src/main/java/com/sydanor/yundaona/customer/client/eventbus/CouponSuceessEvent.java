package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :优惠券回调成功
 */
public class CouponSuceessEvent {
}
