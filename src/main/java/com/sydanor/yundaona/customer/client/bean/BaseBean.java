package com.sydanor.yundaona.customer.client.bean;

import com.sydanor.yundaona.customer.client.utils.ConverUtil;

/**
 * Base of the beans: public fields named as the server sends them, so Gson maps them both ways.
 */
public class BaseBean {

    public String toJosn() {
        return ConverUtil.objectToJson(this);
    }
}
