package com.sydanor.yundaona.customer.client.bean;

import java.util.List;

/**
 * One month of bills: month label, sum, and one Detail per order.
 */
public class BillBean extends BaseBean {
    public String month;
    public float sum;
    public List<Detail> list;

    public static class Detail {
        public Total total;
        public DetailInfo detail;
    }

    public static class Total {
        public String fromSite;
        public String toSite;
        public float totalBill;
        public boolean isPaid;
        public String goodsDetail;//货物与车型
        public String feeDt;//账单日期
    }

    public static class DetailInfo {
        public List<String> feeDetail;//费用明细
        public List<String> goodsDetail;//货物明细
        public String goodsBillNo;//订单号
    }
}
