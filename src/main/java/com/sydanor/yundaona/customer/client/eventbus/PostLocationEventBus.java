package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :地址修改发送的eventBus
 */
public class PostLocationEventBus {

}
