/*
 * Shows the delivery points that can be added, using AcceptSiteAdapter's grid cells unchanged.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;

/**
 * 功能：可添加的交货点列表 Adapter，每行显示交货点名称
 */
public class SetAcceptListAdapter extends AcceptSiteAdapter {
    public SetAcceptListAdapter(Context context) {
        super(context);
    }
}
