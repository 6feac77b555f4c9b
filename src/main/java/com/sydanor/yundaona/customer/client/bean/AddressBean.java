package com.sydanor.yundaona.customer.client.bean;

/**
 * An address (site) of the customer. siteId is the _id the server gave it, copied when it is used
 * in an order.
 */
public class AddressBean extends BaseBean {
    public String _id;
    public String siteId;
    //地址类型（1 发货，2 收货）
    public int siteType;
    public String contact;//联系人
    public String phone;//电话
    //是否常用收货点
    public boolean isUsedRegularToSite;
    //模板名（常用收货点的名称）
    public String template;
    public AddressSiteBean addressInfo;
}
