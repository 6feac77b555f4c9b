package com.sydanor.yundaona.customer.client.bean;

import java.util.List;

/**
 * The order to publish, sent whole as JSON; bills in yuan, pickDt in milliseconds (0 = now).
 */
public class PublicGoodsBean extends BaseBean {
    public List<SiteInfo> fromSites;
    public List<SiteInfo> toSites;
    public Distance distance;
    public List<NeedCar> needCars;
    public GoodsInfoBean goodsInfo;

    public int clientBaseBill;//基础运费
    public int clientTotalBill;//总运费
    public int returnTripBill;//回程费
    public int receiptBill;//回单费
    public int insureBill;//保价费
    public float insureRate;
    public boolean needReturnTrip;
    public boolean needReturnBill;
    public boolean isUsedRegularToSite;

    public boolean sendToCommonDriver;
    public List<String> commonDrivers;//常用司机 _id
    public CouponBean couponInfo;
    //5 钱包，6 支付宝，7 微信
    public int payType;
    public String atArea;
    public String terminalId;
    public boolean isReservation;
    public long pickDt;
    public String lineId;
    public boolean isTest;
    public String testMobile;
}
