/*
 * A selectable reason: its text and whether the user ticked it.
 */
package com.sydanor.yundaona.customer.client.bean;

public class ReasonBean extends BaseBean {
    public String reason;
    public boolean isSelect;
}
