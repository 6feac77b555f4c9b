package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :全部可接单数据回调成功
 */
public class AvailableCommonDriversSuccessEvent {
}
