/*
 * Shows the expired coupons from AccountHelper.getPasssCoupon in the same CouponAdapter used for
 * active coupons, with an empty view when the list has no items. The adapter's list is set before
 * setAdapter, so the first layout already has the data.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.CouponAdapter;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;

import unnamed.CouponPassListBackListener;

public class CouponPassListActivity extends BaseHeadActivity {
    private ListView listView;
    private CouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_coupon_pass_list);
        listView = (ListView) findViewById(R.id.listView);
        showTitle("过期优惠券");
        showBackButton(new CouponPassListBackListener(this));
        adapter = new CouponAdapter(mContext);
        adapter.entities = AccountHelper.getPasssCoupon();
        listView.setEmptyView(findViewById(R.id.emptyView));
        listView.setAdapter(adapter);

    }
}
