/*
 * Records whether a return trip is needed and its bill amount.
 */
package com.sydanor.yundaona.customer.client.bean;

public class SpecialBillBean extends BaseBean {
    //是否需要跑反程
    public boolean needReturnTrip = false;
    //反程账单
    public int returnTripBill;

}
