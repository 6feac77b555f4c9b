/*
 * Carries a customer's profile fields: name, group, company, contact, address, area and phone.
 */
package com.sydanor.yundaona.customer.client.bean;

public class UserInfoBean extends BaseBean {


    public String name;

    public String groupId;

    public String company;

    public String contact;

    public String address;

    public String atArea;

    public String phone;


}
