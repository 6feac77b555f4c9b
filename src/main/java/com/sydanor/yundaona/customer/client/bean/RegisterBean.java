/*
 * Selectable registration option carrying its type, identifier and display name.
 */
package com.sydanor.yundaona.customer.client.bean;

public class RegisterBean extends BaseBean {
    public boolean isSelected;//是否选中.
    public int registerType;//注册的类型。
    public String id;
    public String name;
}
