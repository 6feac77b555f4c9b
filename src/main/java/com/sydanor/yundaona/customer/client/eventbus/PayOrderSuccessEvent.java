package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :订单支付成功回调
 */
public class PayOrderSuccessEvent {

}
