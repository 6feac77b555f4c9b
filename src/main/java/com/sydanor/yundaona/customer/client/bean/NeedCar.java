package com.sydanor.yundaona.customer.client.bean;

/**
 * A car an order needs. carSn is "type_body"; the names and returnPrice are filled on the client
 * from the config.
 */
public class NeedCar extends BaseBean {
    public String carType;
    public String carBody;
    public String carSn;
    public int clientPay;
    public int driverPay;
    public String carTypeName;
    public String carBodyName;
    public int returnPrice;
}
