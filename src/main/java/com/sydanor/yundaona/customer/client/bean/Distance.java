/*
 * Wraps the total route length that a published order carries.
 */
package com.sydanor.yundaona.customer.client.bean;

public class Distance extends BaseBean {
    //总距离，米
    public int total;
}
