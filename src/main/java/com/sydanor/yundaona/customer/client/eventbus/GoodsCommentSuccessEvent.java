/*
 * Carries a goods id and a float rating, both assigned from the constructor into public fields.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :商品评价
 */
public class GoodsCommentSuccessEvent {

    public String goodsId;
    public float rate;
    public GoodsCommentSuccessEvent(String goodsId,float rate){
        this.goodsId=goodsId;
        this.rate=rate;
    }
}
