/*
 * Pairs an id with an alias string, both assigned by the constructor into public fields.
 */
package com.sydanor.yundaona.customer.client.eventbus;

public class CommonOrderAilasChangeEvent {

    public String   id;
    public String alias;

    public CommonOrderAilasChangeEvent(String id, String alias){
        this.id=id;
        this.alias=alias;
    }
}
