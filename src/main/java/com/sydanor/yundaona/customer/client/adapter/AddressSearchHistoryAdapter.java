/*
 * Shows history entries with exactly the rows of SearchAddressAdapter and adds no behaviour of its
 * own.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;

/**
 * 功能：地址搜索历史 Adapter，最近的在前
 */
public class AddressSearchHistoryAdapter extends SearchAddressAdapter {
    public AddressSearchHistoryAdapter(Context context) {
        super(context);
    }
}
