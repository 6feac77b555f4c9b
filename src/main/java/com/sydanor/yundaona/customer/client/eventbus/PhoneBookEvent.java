/*
 * Holds one phone number string supplied to the constructor.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :通讯录事件
 */
public class PhoneBookEvent {
    public String phone;
    public PhoneBookEvent(String phone){
        this.phone=phone;
    }
}
