package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :接单成功,需要查询小红点状态
 */
public class OrderWaitingCountRefreshEvent {
}
