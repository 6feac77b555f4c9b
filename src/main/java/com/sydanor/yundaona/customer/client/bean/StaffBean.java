package com.sydanor.yundaona.customer.client.bean;

/**
 * Fields have no empty-string defaults, so each may be null.
 */
public class StaffBean extends BaseBean {
    public String empCode;//员工编号
    public String name;//姓名

    public String phone;//电话号码
    public String affiliatedGroup;//集团公司
    public String avatar;//头像
    public String nickName;//昵称

}
