package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :首页定位回调
 */
public class LocationSuccessEven {

}
