/*
 * Carries an order id in a final field fixed at construction.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :订单变化通知
 */
public class OrderChangeEvent {

    public final String orderId;
    public OrderChangeEvent(String orderId){
        this.orderId =orderId;
    }
}
