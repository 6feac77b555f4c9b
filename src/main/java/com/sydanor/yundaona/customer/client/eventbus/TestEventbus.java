/*
 * Optionally wraps one PublicGoodsBean in the TestBean field; the no-argument constructor leaves
 * that field null.
 */
package com.sydanor.yundaona.customer.client.eventbus;

import com.sydanor.yundaona.customer.client.bean.PublicGoodsBean;

/**
 * Desc : Eventbus测试
 */
public class TestEventbus {
    public PublicGoodsBean TestBean;

    public TestEventbus(){}

    public TestEventbus(PublicGoodsBean  testBean){
       this.TestBean=testBean;
    }
}
