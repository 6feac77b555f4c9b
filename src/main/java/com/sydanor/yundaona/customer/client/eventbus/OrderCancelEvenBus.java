package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :订单取消回调
 */
public class OrderCancelEvenBus{
}
