/*
 * Data-free event that NotificationDao posts after each insert, read-mark or delete.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :消息变化
 */
public class NotificationMessageChangeEvent {

    public NotificationMessageChangeEvent(){}
}
