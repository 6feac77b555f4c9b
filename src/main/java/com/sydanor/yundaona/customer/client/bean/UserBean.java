/*
 * Holds a customer's profile: contact and company details, account type, password status, default
 * addresses, points, coupons and an embedded wallet summary. Most string fields default to empty
 * strings, so they read as non-null until overwritten. Object and list fields, and a few strings,
 * stay null. The TYPE_ constants at the end match clientType, whose default of 1 equals
 * TYPE_PERSON.
 */
package com.sydanor.yundaona.customer.client.bean;

import java.util.ArrayList;

public class UserBean extends BaseBean {

    public String _id;

    public int level;

    //钱包信息
    public WalletInfo walletInfo;

    //电话
    public String mobile = "";
    //联系电话
    public String phone = "";
    //姓名
    public String name = "";
    //地市名
    public String areaName = "";
    //集团
    public String groupId = "";
    //行业
    public String industry = "";
    //地点
    public String atArea = "";

    //客户的账户类型
    public int clientType = 1;

    //联系人信息
    public String contact = "";

    //客户密码设置了没有
    public boolean isSetPass;
    //客户密码
    public String pass;

    //地址的信息
    public AddressBean defaultFromSite;//默认的发货地址
    public AddressBean defaultToSite;//默认的收货地址

    //公司名
    public String company = "";

    public String vp1;
    //积分：
    public int point;
    //是否是月结客户:
    public boolean isMonthly;

    //优惠券列表
    public ArrayList couponList;
    //注册时间 毫秒
    public long regDt;
    //审核状态
    public int checkStatus;
    public String rname = "";

    public String address = "";

    /**
     * Raw ArrayList with no element type, so callers must cast each element themselves.
     */
    public ArrayList comDrivers;


    /**
     * Non-static inner class, so creating a WalletInfo needs an enclosing UserBean instance
     * (outer.new WalletInfo()); its fields are private and reached only through the accessors
     * below.
     */
    public class WalletInfo {
        //版本
        private int __v;
        private String _id;//id
        private String userId;//用户id
        private float actualRecharge;//实际充值金额
        private float virtualRecharge;// 虚拟充值
        private float freezing;//冻结份额
        /**
         * Total shown to the user; nothing here computes it from the recharge and freezing
         * amounts, so it stays whatever was set.
         */
        private float showTotal;//总金额


        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public float getActualRecharge() {
            return actualRecharge;
        }

        public void setActualRecharge(float actualRecharge) {
            this.actualRecharge = actualRecharge;
        }

        public float getVirtualRecharge() {
            return virtualRecharge;
        }

        public void setVirtualRecharge(float virtualRecharge) {
            this.virtualRecharge = virtualRecharge;
        }

        public float getFreezing() {
            return freezing;
        }

        public void setFreezing(float freezing) {
            this.freezing = freezing;
        }

        public float getShowTotal() {
            return showTotal;
        }

        public void setShowTotal(float showTotal) {
            this.showTotal = showTotal;
        }
    }

    /**
     * Account type codes for clientType; the field's default of 1 makes a new bean a person
     * account.
     */
    public static final int TYPE_PERSON = 1;
    public static final int TYPE_COMPANY = 2;
    public static final int TYPE_SEPICAL = 3;

}
