/*
 * Shows the customer service page: a ListView with an inflated header that holds a dial button and
 * three shortcut buttons, plus a question list requested from ServiceRequest and handed to
 * ServiceQuestionCallback. onCreate must run initViews, then setUpPage, then bindHelperButtons,
 * because each step uses a view that the step before it created. The static getters expose the
 * adapter and list to the separately defined callback and item click listener, and each of those
 * is built with this activity.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.ServiceCenterAdapter;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.ServiceRequest;

import unnamed.ServiceCenterBackListener;
import unnamed.ServiceQuestionCallback;
import unnamed.ServiceCenterItemClickListener;

/**
 *   服务中心
 */
public class ServiceCenterActivity extends BaseHeadActivity implements View.OnClickListener {

    private View mHeaderView;
    private ListView mListView;
    private ServiceCenterAdapter mAdapter;


    //拨号
    private ImageButton mHelperCall;
    //发货
    private Button mHelperPublish;
    private Button mHelperCar;
    //意见反馈
    private Button mFeedback;

    //供外部监听器访问
    public static ServiceCenterAdapter getAdapter(ServiceCenterActivity activity) {
        return activity.mAdapter;
    }

    public static ListView getListView(ServiceCenterActivity activity) {
        return activity.mListView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_service_center);

        initViews();
        setUpPage();
        bindHelperButtons();
    }

    private void setUpPage() {
        showTitle("客服中心");
        showBackButton(new ServiceCenterBackListener(this));
        mAdapter = new ServiceCenterAdapter(mContext);
        mHeaderView = getLayoutInflater().inflate(R.layout.header_service_center,null);
        // The header is added before setAdapter, which older ListView versions require. Because of
        // the header, positions reported to the item click listener count it as position 0, so the
        // first question is at position 1.
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mAdapter);

        //更新问题列表
        addApiCall(ServiceRequest.getServiceQuestionList(mContext,new ServiceQuestionCallback(this)));
        mListView.setOnItemClickListener(new ServiceCenterItemClickListener(this));
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.listView);
    }

    /**
     * The buttons are looked up in mHeaderView, not in the activity layout, so this depends on
     * setUpPage having inflated the header first.
     */
    private void bindHelperButtons() {
        //拨号
        mHelperCall = (ImageButton) mHeaderView.findViewById(R.id.call);
        //发货
        mHelperPublish = (Button) mHeaderView.findViewById(R.id.helperPublish);
        //收费说明
        mHelperCar  = (Button) mHeaderView.findViewById(R.id.helperCar);
        //意见反馈
        mFeedback = (Button) mHeaderView.findViewById(R.id.feedback);

        mHelperCall.setOnClickListener(this);
        mHelperPublish.setOnClickListener(this);
        mHelperCar.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == mHelperCall){
           //拨号页面
            Intent intent =  new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the fixed number filled in. The user still
            // places the call, so no call permission is needed.
            Uri data = Uri.parse("tel:" + "4000000000");
            intent.setData(data);
            startActivity(intent);
        } else if (v == mHelperPublish){
            //发货
            try {
                // Opens the first entry of the service center list as a web page. If that entry
                // cannot be read, for example when the list is empty, the exception is printed and
                // nothing opens.
                CommonHelper.openWeb(mContext, CommonHelper.getServiceCenter().get(0), "发货指南");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == mHelperCar){
            //收费说明
            try {
                // Same as the shipping guide, but reads the second entry, so it needs at least two
                // entries.
                CommonHelper.openWeb(mContext, CommonHelper.getServiceCenter().get(1), "收费说明");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == mFeedback){
            //意见反馈
            Intent intent = new Intent(mContext, FeedBackActivity.class);
            startActivity(intent);
        }

    }
}
