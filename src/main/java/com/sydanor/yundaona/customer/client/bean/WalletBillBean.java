/*
 * Describes one wallet bill record: linked goods bill, creation and completion times in
 * milliseconds, payment amount, direction and display text. transactionType takes one of the three
 * TYPE_ constants.
 */
package com.sydanor.yundaona.customer.client.bean;

public class WalletBillBean {

    //账单类型
    public static final int TYPE_OUT = 1;//出账
    public static final int TYPE_IN_A = 2;//入账类型A
    public static final int TYPE_IN_B = 3;//入账类型B

    public GoodsBillid goodsBillId;//货物账单id

    public long createDt;//账单生成时间-毫秒

    public long doneDt;//账单交易完成时间-毫秒
    public PayInfo payInfo;//账单完成金额
    public boolean isExpenditure;


    /**
     * Uses the TYPE_OUT/TYPE_IN_A/TYPE_IN_B codes above, e.g. 1 for an outgoing entry.
     */
    public int transactionType;//交易类型（1：出账、2：入账（A）、3：入账（B））

    public ProductInfo productInfo;//账单的显示信息

    public class GoodsBillid {

        public String _id;//货物id索引
        public String uuid;


    }


    public class PayInfo {

        public float money;//账单收取金额
        public long payDt;//交易完成时间，毫秒


    }

    public class ProductInfo {
        public String title;//账单标题
        public String desc;//账单主题
        public String fee; //账单进账/出账
    }

}
