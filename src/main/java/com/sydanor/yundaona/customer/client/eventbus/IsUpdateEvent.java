/*
 * Wraps one boolean flag, isUpdate, set through the constructor.
 */
package com.sydanor.yundaona.customer.client.eventbus;

public class IsUpdateEvent {
    public boolean isUpdate;
    public IsUpdateEvent(boolean isUpdate){
        this.isUpdate=isUpdate;
    }

}
