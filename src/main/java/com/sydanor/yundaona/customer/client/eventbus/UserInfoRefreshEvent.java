package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc : 用户信息刷新
 */
public class UserInfoRefreshEvent {
}
