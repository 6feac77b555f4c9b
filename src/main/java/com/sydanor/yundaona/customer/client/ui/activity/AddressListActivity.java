/*
 * Lists the user's common addresses of the type given by COMMON_TYPE_KEY, loading them through
 * PublishRequest.getCommonAddressList with AddressListCallBack after showing a loading state. Add
 * and edit screens report back through onActivityResult under REQUEST_ADD or REQUEST_EDIT. A new
 * address is forwarded straight back to this activity's caller, while an edited one replaces its
 * entry in the list in place. The public string constants are the intent extra keys shared with
 * AddressInfoActivity.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.AddressListAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import unnamed.AddressListAddClickListener;
import unnamed.AddressListBackListener;
import unnamed.AddressListCallBack;
import unnamed.AddressListItemClickListener;
import unnamed.AddressListItemLongClickListener;

public class AddressListActivity extends BaseHeadActivity {
    private ListView listView;
    private AddressListAdapter addressAdapter;
    private TextView addButton;

    /**
     * Static, so the type last read in onCreate is shared across instances and visible to other
     * code.
     */
    public static int common_type = 0;

    /**
     * 新增收货地址请求码
     */
    public static final int REQUEST_ADD = 12;
    /**
     * 编辑收货地址请求码
     */
    public static final int REQUEST_EDIT = 13;
    /**
     * Carries an AddressBean serialized to JSON in both directions.
     */
    public static final String EXTRAS_ADDRESS = "extras_address";

    /**
     * Position of the address being replaced, passed in and echoed back in results.
     */
    public static final String EXTRAS_ADDRESS_INDEX = "extras_address_index";
    public static final String EXTRAS_ADDRESS_TITLE = "extras_address_title";
    public static final String COMMON_TYPE_KEY = "common_type_key";
    public static final String EXTRAS_ADDRESS_ID = "extras_address_id";

    public static AddressListAdapter getAddressAdapter(AddressListActivity activity) {
        return activity.addressAdapter;
    }

    public static ListView getListView(AddressListActivity activity) {
        return activity.listView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.activity_address_list);
        // initViews must come first, because setUpList uses listView.
        initViews();
        setUpList();
        showLoading();
        // getExtras() is used directly, so this activity must be started with extras; a missing
        // type reads as 0.
        common_type = getIntent().getExtras().getInt(COMMON_TYPE_KEY);
        addApiCall(PublishRequest.getCommonAddressList(mContext, common_type, new AddressListCallBack(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新增处理
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK && data != null) {
            AddressBean addressBean = (AddressBean) ConverUtil.jsonToBean(data.getExtras().getString(EXTRAS_ADDRESS), AddressBean.class);
            // Copies the server id into siteId before the new address is returned to the caller.
            addressBean.siteId = addressBean._id;

            Intent intent = new Intent();
            intent.putExtra(EXTRAS_ADDRESS, addressBean.toJosn());
            //返回修改的位置
            if ((getIntent() != null) && (getIntent().hasExtra(EXTRAS_ADDRESS_INDEX))) {
                intent.putExtra(EXTRAS_ADDRESS_INDEX, getIntent().getExtras().getInt(EXTRAS_ADDRESS_INDEX));
            }
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            //编辑处理
            AddressBean addressBean = (AddressBean) ConverUtil.jsonToBean(data.getExtras().getString(EXTRAS_ADDRESS), AddressBean.class);
            // The returned index is used directly as a list position, so it must fall within the
            // adapter's entities; a missing extra reads as 0.
            int position = data.getExtras().getInt(EXTRAS_ADDRESS_INDEX);
            //修改位置
            addressAdapter.entities.set(position, addressBean);
            addressAdapter.notifyDataSetChanged();
        }

    }

    private void setUpList() {
        showTitle(getString(R.string.title_activity_address));
        showBackButton(new AddressListBackListener(this));

        addressAdapter = new AddressListAdapter(mContext);
        //判断传入的是否有选中的地址Id
        if (getIntent().hasExtra(EXTRAS_ADDRESS_ID)) {
            addressAdapter.setSelectId(getIntent().getExtras().getString(EXTRAS_ADDRESS_ID));
        }
        View view = View.inflate(mContext, R.layout.head_address_list, null);
        // The header is added before setAdapter, and its add button is looked up inside the
        // inflated header rather than the activity layout.
        listView.addHeaderView(view);
        listView.setAdapter(addressAdapter);

        addButton = (TextView) view.findViewById(R.id.add);
        listView.setOnItemClickListener(new AddressListItemClickListener(this));
        listView.setOnItemLongClickListener(new AddressListItemLongClickListener(this));
        addButton.setOnClickListener(new AddressListAddClickListener(this));
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
    }


}
