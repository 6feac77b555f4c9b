/*
 * An area entry with its name and whether it is the current one.
 */
package com.sydanor.yundaona.customer.client.bean;

public class AreaBean extends BaseBean {
    public String areaName;//地市名
    //是否当前地市
    public boolean isCurrent;
}
