package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :订单完成评价成功回调
 */
public class FinishSuccessEvent {
}
