/*
 * Bundles a goods id, a uuid and a contact's name, phone and avatar strings. The constructor
 * assigns all five arguments to public fields that remain writable.
 */
package com.sydanor.yundaona.customer.client.eventbus;

/**
 * Desc :客服信息事件回调
 */
public class ServiceInEvent {

    public String goodsId;
    public String uuid;

    public String name;
    public String phone;
    public String avatar;

    public ServiceInEvent(String goodsId,String uuid, String name, String phone, String avatar){

        this.goodsId=goodsId;
        this.uuid=uuid;
        this.name=name;
        this.phone=phone;
        this.avatar=avatar;
    }


}
