package com.sydanor.yundaona.customer.client.bean;

/**
 * startDt and endDt are milliseconds; a coupon applies to totals of at least minPrice.
 */
public class CouponBean extends BaseBean {
    public String _id;
    public String couponId;
    public String title;
    public String desc;
    public int money;
    public int minPrice;
    public long startDt;
    public long endDt;
    public boolean isSelect;
}
