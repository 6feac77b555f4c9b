/*
 * Lets the user cancel an order by ticking one or more reasons taken from the cached config and
 * adding a free-text remark. onCreate runs initViews, which finds the views, fills the reason list
 * and reads the order id, and only then runs showCancelTip, which writes into views that initViews
 * looked up. The adapter calls message() back whenever a reason is toggled, so the OK button stays
 * enabled only while something is selected. onClick builds one feedback string and passes it to
 * AccountRequest.cancelOrder together with an OrderCancelApiCallback.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.CancelOrderAdapter;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.ReasonBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import unnamed.OrderCancelCloseListener;
import unnamed.OrderCancelApiCallback;

public class OrderCancelActivity extends BaseHeadActivity implements View.OnClickListener, CancelOrderAdapter.CancelListener {
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_ORDER_FORCE = "extra_order_force";
    public static final String EXTRA_ORDER_PAY_TYPE = "extra_order_pay_type";
    private ListView listView;
    private EditText remarkEdit;
    private CancelOrderAdapter adapter;
    private Button okButton;
    private TextView warmingText;
    private LinearLayout tipLayout;

    private String orderId = "";

    /**
     * Static pass-through so outside callback classes can read the order id; it is "" when the
     * intent carried no EXTRA_ORDER_ID.
     */
    public static String getOrderId(OrderCancelActivity activity) {
        return activity.orderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        showBackButton(new OrderCancelCloseListener(this));
        mContext = this;
        showTitle(R.string.title_activity_cancel_order);
        // Must run before showCancelTip, because that method writes into warmingText and
        // tipLayout, which are only assigned here.
        initViews();
        showCancelTip();

    }



    /**
     * Picks the warning from the force flag and the pay type. It returns early, leaving the
     * layout's default tip, when there is no config or no force extra. Pay types other than 5, 6
     * and 7 change nothing, and a missing pay-type extra reads as 0. With force true, pay type 6,
     * a timeout of 10 and a payout of 50, the text shows both numbers in red plus the refund note.
     * The %d formats need integral config values.
     */
    private void showCancelTip(){
        ConfigBean configBean = AccountHelper.getConfigBean();

        if (configBean==null||!getIntent().hasExtra(EXTRA_ORDER_FORCE)){
            return;
        }
        if (getIntent().getExtras().getBoolean(EXTRA_ORDER_FORCE)){
            if (getIntent().getExtras().getInt(EXTRA_ORDER_PAY_TYPE)==5){
                warmingText.setText(Html.fromHtml(String.format("司机接单已超过<font color='#ff3e2c'>%d分钟</font>，取消运单将收取<font color='#ff3e2c'>%d元放空费</font>",configBean.cancelOrderTimeout,configBean.cancelPayout)));
            }else if (getIntent().getExtras().getInt(EXTRA_ORDER_PAY_TYPE)==6){
                warmingText.setText(Html.fromHtml(String.format("司机接单已超过<font color='#ff3e2c'>%d分钟</font>，取消运单将收取<font color='#ff3e2c'>%d元放空费</font><br />另外，您的运费将在<font color='#ff3e2c'>3-7个工作日</font>退还到原支付方" ,configBean.cancelOrderTimeout,configBean.cancelPayout)));
            }else if (getIntent().getExtras().getInt(EXTRA_ORDER_PAY_TYPE)==7){
                warmingText.setText(Html.fromHtml(String.format("司机接单已超过<font color='#ff3e2c'>%d分钟</font>，取消运单将收取<font color='#ff3e2c'>%d元放空费</font><br />另外，您的运费将在<font color='#ff3e2c'>3-7个工作日</font>退还到原支付方" ,configBean.cancelOrderTimeout,configBean.cancelPayout)));
            }
        }else{
            if (getIntent().getExtras().getInt(EXTRA_ORDER_PAY_TYPE)==5){
                // In the non-forced branch, pay type 5 hides the whole tip area instead of setting
                // text.
                tipLayout.setVisibility(View.GONE);
            } else if (getIntent().getExtras().getInt(EXTRA_ORDER_PAY_TYPE)==6){
                warmingText.setText(Html.fromHtml("您的运费将在<font color='#ff3e2c'>3-7个工作日</font>退还到原支付方"));
            }else if (getIntent().getExtras().getInt(EXTRA_ORDER_PAY_TYPE)==7){
                warmingText.setText(Html.fromHtml("您的运费将在<font color='#ff3e2c'>3-7个工作日</font>退还到原支付方"));
            }
        }

    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
        remarkEdit = (EditText) findViewById(R.id.remark);
        warmingText= (TextView) findViewById(R.id.warming_tv);
        tipLayout= (LinearLayout) findViewById(R.id.tip_layout);
        okButton = (Button) findViewById(R.id.ok_btn);




        // Each config cancel string is wrapped in a new ReasonBean. With no config or no cancel
        // list, the list stays empty and every OK click ends at the "pick at least one" toast.
        adapter = new CancelOrderAdapter(mContext, this);
        if (AccountHelper.getConfigBean() != null && AccountHelper.getConfigBean().cancel != null) {
            for (int i = 0; i < AccountHelper.getConfigBean().cancel.size(); i++) {
                ReasonBean reasonBean = new ReasonBean();
                reasonBean.reason = AccountHelper.getConfigBean().cancel.get(i);
                adapter.entities.add(reasonBean);
            }
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        okButton.setOnClickListener(this);

        // orderId keeps its "" default when the extra is absent, and that empty id is what
        // cancelOrder would then receive.
        if (getIntent().hasExtra(EXTRA_ORDER_ID)) {
            orderId = getIntent().getExtras().getString(EXTRA_ORDER_ID);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            String reason="";
            // Joins the selected reasons, each followed by one space; ticking "A" and "B" gives "A
            // B ".
            for (int i=0;i<adapter.entities.size();i++){
                if (adapter.entities.get(i).isSelect){
                    reason=reason+adapter.entities.get(i).reason+" ";
                }
            }

            // An empty string means nothing is selected, so the user sees a toast and no request
            // is sent.
            if (TextUtils.isEmpty(reason)){
                ToastHelper.ShowToast("取消原因至少要选一个", mContext);
                return;
            }

            // The remark is trimmed and wrapped in parentheses after the reasons, e.g. "A B
            // (late)". An empty remark still yields "A B ()".
            String feed=reason+"("+remarkEdit.getText().toString().trim()+")";
            showProgressBar("正在提交…");
            addApiCall(AccountRequest.cancelOrder(mContext, orderId, feed, new OrderCancelApiCallback(this)));
        }
    }

    @Override
    public void message() {
        // Repeats onClick's selection scan. The OK button's state before the first toggle comes
        // from the layout, so onClick keeps its own empty check.
        String reason="";
        for (int i=0;i<adapter.entities.size();i++){
            if (adapter.entities.get(i).isSelect){
                reason=reason+adapter.entities.get(i).reason+" ";
            }
        }

        if (TextUtils.isEmpty(reason)){
            okButton.setEnabled(false);
        }else{
            okButton.setEnabled(true);
        }

    }
}
