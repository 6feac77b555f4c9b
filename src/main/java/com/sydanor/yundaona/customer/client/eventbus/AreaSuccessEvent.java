package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :地址数据回调成功
 */
public class AreaSuccessEvent {
}
