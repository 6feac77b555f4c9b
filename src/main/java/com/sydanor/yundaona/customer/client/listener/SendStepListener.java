/*
 * Declares callbacks between the publishing screens, carrying a service time, then route sites,
 * distance and vehicle type, then goods, drivers, bill, coupon, surcharge and price.
 */
package com.sydanor.yundaona.customer.client.listener;

import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.bean.CouponBean;
import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.bean.GoodsInfoBean;
import com.sydanor.yundaona.customer.client.bean.SiteInfo;
import com.sydanor.yundaona.customer.client.bean.SpecialBillBean;

import java.util.List;

/**
 * 发布页面之间导航监听
 */
public interface SendStepListener {
    void submit(long serviceTime,boolean isNow);
    void goToTwo(List<SiteInfo> sendSites,List<SiteInfo> receiveSiteInfos,Distance distance,CarTypeBean mCurrentCarType);
    /**
     * Carries all of the order choices in one call, so an implementation receives them together
     * rather than piece by piece.
     */
    void goToThree(GoodsInfoBean goodsInfo, List<DriverBean> mDrivers, SpecialBillBean mCurrentBill, CouponBean currentCoupon, int surcharge,boolean isRushPass,float expectedprice);
}
