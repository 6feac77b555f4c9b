/*
 * Shows a fixed list of complaint reasons about a driver, lets the user pick any of them and add a
 * remark, and submits everything as one text with the order and driver ids through
 * OrderRequest.complaintDriver. The ids come from the launching intent's extras, and
 * CompliantSubmitCallback receives the reply.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.CancelOrderAdapter;
import com.sydanor.yundaona.customer.client.bean.ReasonBean;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;

import unnamed.CompliantDriverBackListener;
import unnamed.CompliantSubmitCallback;

public class CompliantDriverActivity extends BaseHeadActivity implements View.OnClickListener {

    public static final String EXTRA_ORDER_ID = "extra_order_id";
    private CancelOrderAdapter adapter;
    private ListView listView;
    private EditText remarkEdit;
    private Button okButton;
    private String[] reasons = null;
    private String orderId = "";
    public static final String EXTRA_DRIVER_ID = "extra_driver_id";
    private String driverId = "";


    /**
     * Static accessor that gives code outside this class the private order id.
     */
    public static String getOrderId(CompliantDriverActivity compliantDriverActivity) {
        return compliantDriverActivity.orderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compliant_driver);
        showBackButton(new CompliantDriverBackListener(this));
        mContext = this;
        showTitle("货主投诉");
        this.setUpPage();
    }


    private void setUpPage() {

        listView = (ListView) findViewById(R.id.list_view);
        remarkEdit = (EditText) findViewById(R.id.remark);
        okButton = (Button) findViewById(R.id.ok_btn);

        adapter = new CancelOrderAdapter(mContext);
        // Each string in the complaint_driver array becomes one ReasonBean row in the adapter, in
        // array order.
        reasons = getResources().getStringArray(R.array.complaint_driver);
        for (int i = 0; i < reasons.length; i++) {
            ReasonBean bean = new ReasonBean();
            bean.reason = reasons[i];
            adapter.entities.add(bean);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        okButton.setOnClickListener(this);
        // getExtras must not be null here, so the launching intent has to carry extras; a missing
        // key leaves that id null.
        orderId = getIntent().getExtras().getString(EXTRA_ORDER_ID);
        driverId = getIntent().getExtras().getString(EXTRA_DRIVER_ID);

    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            String reason = "";
            // Each selected reason is followed by a space, then the trimmed remark is added in
            // parentheses. For reasons "A" and "B" with remark "late", reason is "A B " and
            // realReason is "A B  (late)". With nothing selected and no remark, realReason is "
            // ()".
            for (int i = 0; i < adapter.entities.size(); i++) {
                if (adapter.entities.get(i).isSelect) {
                    reason += adapter.entities.get(i).reason + " ";
                }
            }
            String realReason = reason + " (" + remarkEdit.getText().toString().trim() + ")";
            // The progress bar is shown before the request is queued with addApiCall.
            showProgressBar("正在提交…");
            addApiCall(OrderRequest.complaintDriver(mContext,orderId, driverId, realReason, new CompliantSubmitCallback(this)));
        }
    }
}
