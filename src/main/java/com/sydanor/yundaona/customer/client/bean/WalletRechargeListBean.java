/*
 * Holds two lists of recharge templates, one for virtual-currency top-ups and one for coupons.
 * Each template bundles payment state, display text and amounts, plus giver and receiver.
 */
package com.sydanor.yundaona.customer.client.bean;

import java.util.List;

public class WalletRechargeListBean {

    //第一个是虚拟的，也就是充值的对应的金额
    public List<Template> rechargeWithVirtual;
    //第二个是优惠券
    public List<Template> rechargeWithCoupon;

    /**
     * Inner classes are non-static, so each nested instance needs its enclosing Template, which in
     * turn needs a WalletRechargeListBean.
     */
    public class Template {
        //支付信息
        public PayInfoBean payInfo;
        //标题描述
        public ProductInfoBean productInfo;
        //id
        public String _id;
        //模板
        public String template;
        //模板图片地址
        public String templateUrl;
        //交易类型
        public int transactionType;
        //赠送方
        public String from;
        //被赠送方
        public String to;

        public class ProductInfoBean {
            //标题
            public String title;
            //  自定义 描述
            public String desc = "";
            //实际充值金额
            public float actualRecharge;
            //  虚拟币充值
            public float virtualRecharge;
        }

        public class PayInfoBean {
            //  true 表示已经实现支付
            public boolean isPaid;
            //  支付方式
            public int payType;
            public int money;


        }
    }

}
