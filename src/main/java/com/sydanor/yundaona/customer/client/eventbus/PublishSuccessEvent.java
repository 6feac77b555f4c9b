package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :商品发布回调
 */
public class PublishSuccessEvent {
}
