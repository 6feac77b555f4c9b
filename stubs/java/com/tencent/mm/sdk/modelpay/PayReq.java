// Stand-in for the WeChat SDK com.tencent.mm.sdk.modelpay.PayReq: a payment request.
package com.tencent.mm.sdk.modelpay;

/**
 * Unlike the WeChat SDK's PayReq, this stub does not extend BaseReq.
 */
public class PayReq {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;

    @Override
    public String toString() {
        return "PayReq{appId=" + appId + ", partnerId=" + partnerId + ", prepayId=" + prepayId + ", packageValue="
                + packageValue + ", nonceStr=" + nonceStr + ", timeStamp=" + timeStamp + ", sign=" + sign + "}";
    }
}
