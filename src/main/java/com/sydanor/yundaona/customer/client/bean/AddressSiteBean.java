package com.sydanor.yundaona.customer.client.bean;

/**
 * Position and place names of an address; lat and lng stay 0 until a place is picked.
 */
public class AddressSiteBean extends BaseBean {
    public double lat;//纬度
    public double lng;//经度
    public String address;//详细地址
    public String site;//地点名
    public String city;
    public String province;
    public String district;
}
