/*
 * Describes an order's goods. The same type appears in both the order to publish and the order
 * read back from the server.
 */
package com.sydanor.yundaona.customer.client.bean;

public class GoodsInfoBean extends BaseBean {
    public String goodsName;
    public int goodsTypeIndex;
    public float totalWeight;//吨
    public float totalVolume;//方
    public int totalMile;//米
    public String special;//特殊要求
    public String comment;//给司机的留言
    public boolean isReturnGoods;//需返货
    public boolean isReceipt;//需回单
}
