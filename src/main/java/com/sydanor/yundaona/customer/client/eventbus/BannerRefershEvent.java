/*
 * Carries a list of HomeBannerBean objects, stored as the reference passed to the constructor.
 */
package com.sydanor.yundaona.customer.client.eventbus;

import com.sydanor.yundaona.customer.client.bean.HomeBannerBean;

import java.util.List;

public class BannerRefershEvent {

    public List<HomeBannerBean> beans;
    public BannerRefershEvent(List<HomeBannerBean> beans){
        this.beans =beans;
    }

}
