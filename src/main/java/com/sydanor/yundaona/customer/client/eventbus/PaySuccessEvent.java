package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :支付回调成功
 */
public class PaySuccessEvent {
}
