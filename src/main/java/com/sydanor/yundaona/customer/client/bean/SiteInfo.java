/*
 * Wrapper carrying one site's address as an AddressBean field.
 */
package com.sydanor.yundaona.customer.client.bean;

public class SiteInfo extends BaseBean {

    public AddressBean siteInfo;

}
