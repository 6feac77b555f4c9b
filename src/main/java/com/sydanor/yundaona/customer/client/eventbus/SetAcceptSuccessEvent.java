package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :是否接单回调成功
 */
public class SetAcceptSuccessEvent {
}
