/*
 * Carries a final order id that is set once when created.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :订单评价成功
 */
public class OrderRateSuccessEvent {
public  final String orderId;
  public OrderRateSuccessEvent(String orderId){
    this.orderId=orderId;
  }

}
