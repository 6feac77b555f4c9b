/*
 * Holds a single string id passed in by the constructor.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :订单取消 发送商品的UID
 */
public class OrderCancelEvent {
 public String id;
  public OrderCancelEvent(String id){
    this.id=id;
  }
}
