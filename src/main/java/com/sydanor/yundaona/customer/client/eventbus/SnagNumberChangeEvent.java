/*
 * Carries a single integer count, num, given at construction.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc : 抢单机会数量
 */
public class SnagNumberChangeEvent {

    public int num;
    public SnagNumberChangeEvent(int num){
        this.num=num;
    }

}
