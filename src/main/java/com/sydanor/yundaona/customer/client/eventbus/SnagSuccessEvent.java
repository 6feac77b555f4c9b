/*
 * Optionally carries an id; the no-argument constructor leaves the id null.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :抢单成功回调
 */
public class SnagSuccessEvent {

    public SnagSuccessEvent(){

    }

    public SnagSuccessEvent(String id){
        this.id=id;
    }

    public String id;

}
