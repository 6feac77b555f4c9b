/*
 * Mirrors one order as the server returns it. Nested types hold the sites, the rating, the fee
 * totals, the driver's last position and the history of status changes. The order carries both the
 * multi-stop site lists and a single start and end site. Its driver, coupon, goods and car types
 * are the same beans used elsewhere in the app.
 */
package com.sydanor.yundaona.customer.client.bean;

import java.util.List;

/**
 * An order (goods bill) as the server sends it. status: 1 dispatching ... 6 done, <= 0 cancelled;
 * times in milliseconds.
 */
public class GoodsBean extends BaseBean {
    public String _id;
    public String uuid;//运单号
    public int status;
    public long countdown;
    public long publishDt;
    public long pickDt;
    //1 即时，2 预约
    public int vType;
    public int payType;
    public String transactionId;
    public String payoutTransactionId;
    public boolean isRated;
    public RateInfo rateInfo;
    public boolean isComplained;
    public boolean isFavorited;
    public String alias;//常用运单名
    public String signPhoto;//签收照片
    public boolean sendToCommonDriver;
    public String driverId;
    public DriverBean driverInfo;
    public StaffBean staffInfo;
    public FeeTotalInfo feeTotalInfo;
    public CouponBean couponInfo;
    public GoodsInfoBean goodsInfo;
    public List<SiteBean> fromSites;
    public List<SiteBean> toSites;
    //列表中的起点与终点
    public SiteBean fromSite;
    public SiteBean toSite;
    /**
     * The same NeedCar type that PublicGoodsBean sends when an order is published.
     */
    public List<NeedCar> needCars;
    public PositionInfo positionInfo;
    /**
     * Holds one entry per status change, each with a description and its update time.
     */
    public List<StatusFlow> statusFlow;
    public boolean isSelect;

    /**
     * Adds a per-site finished flag to the shared SiteInfo fields, so each stop of a multi-stop
     * order can be marked done on its own.
     */
    public static class SiteBean extends SiteInfo {
        public boolean isFinished;
    }

    public static class RateInfo {
        public float rate;
    }

    public static class FeeTotalInfo {
        public float clientTotalBill;
        public float clientBaseBill;
        /**
         * The discount is a whole number, while the other totals here are fractional.
         */
        public int clientDiscountBill;
        public float driverReturnTripBill;
    }

    /**
     * The driver's last position; _id stays null while the driver has none.
     */
    public static class PositionInfo {
        public String _id;
        /**
         * Uses the app's own LatLng bean, the same one that is sent to the server.
         */
        public LatLng currentAddress;
    }

    public static class StatusFlow {
        public String desc;
        public long updateDt;
    }
}
