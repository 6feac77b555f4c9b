package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;

/**
 * 功能：地址搜索结果 Adapter。entities is replaced by the search result list, which may be null.
 * CommonAddressAdapter's rows, every one with the search icon.
 */
public class SearchAddressAdapter extends CommonAddressAdapter {

    public SearchAddressAdapter(Context context) {
        super(context);
        currentLocation(false);
    }
}
