/*
 * Shows a finished order: the driver's card, the total bill, a rating bar with an optional problem
 * list and comment, and links to goods info and the signed delivery photo. onCreate finds the
 * views, builds the problem-list adapter from config feedback, then setupAndLoad attaches
 * listeners and requests the order detail with an OrderDetailLoadCallback. The public static
 * accessors let listener and callback classes store goodsBean, drivers and rated, and switch the
 * screen between its rating and rated layouts. goodsBean stays null until something calls
 * setGoodsBean, so several click branches check it first. Opening from a notification also marks
 * that notification as read.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.DriverCommentRecyclerAdapter;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.view.FullyGridLayoutManager;
import com.sydanor.yundaona.customer.client.view.MyRecyclerForScroll;
import com.orhanobut.logger.Logger;

import java.util.List;

import unnamed.OrderDetailClickListener;
import unnamed.OrderDetailAddDriverCallback;
import unnamed.OrderRateApiCallback;
import unnamed.OrderRatingChangeListener;
import unnamed.OrderDetailLoadCallback;
import unnamed.CallPhoneListener;
import unnamed.OrderDetailScrollToBottomRunnable;

public class OrderDetailActivity extends BaseHeadActivity implements View.OnClickListener {
    /**
     * Both EXTRAS_ID and EXTRAS_ORDER_ID are static but not final. The order id is read from
     * EXTRAS_ORDER_ID, while the goods-info intent uses the literal "extras_id", which equals
     * EXTRAS_ID's initial value.
     */
    public static String EXTRAS_ID = "extras_id";
    public static final String EXTRAS_NOTIFICATION_ID = "notification_id";
    public static String EXTRAS_ORDER_ID = "extras_order_id";
    private SimpleDraweeView avatarView;
    private LinearLayout topPanel;
    private TextView driverName;
    private TextView driverScores;
    private TextView carDetail;
    private TextView serverNumber;
    private ImageButton callPhoneButton;
    private LinearLayout billArea;
    private TextView allMoney;
    private TextView viewBillDetail;
    private TextView statusText;
    private RatingBar ratingBar;
    private TextView commentTips;
    private LinearLayout commentArea;
    private MyRecyclerForScroll recyclerView;
    private EditText commentEdit;
    private Button okButton;
    private LinearLayout selectArea;
    private TextView shareView, goodsInfoView, orderView;
    private DriverCommentRecyclerAdapter commentAdapter;
    private ScrollView scrollView;
    /**
     * drivers and goodsBean are assigned only through the static setters below, never directly
     * inside this class.
     */
    private List<DriverBean> drivers;
    private GoodsBean goodsBean;
    private boolean rated = false;
    private String orderId;

    /**
     * These static helpers are plain pass-throughs, so classes outside this one can reach private
     * fields and methods without any extra logic.
     */
    public static GoodsBean getGoodsBean(OrderDetailActivity activity) {
        return activity.goodsBean;
    }

    public static void setGoodsBean(OrderDetailActivity activity, GoodsBean goodsBean) {
        activity.goodsBean = goodsBean;
    }

    public static List<DriverBean> getDrivers(OrderDetailActivity activity) {
        return activity.drivers;
    }

    public static void setDrivers(OrderDetailActivity activity, List<DriverBean> drivers) {
        activity.drivers = drivers;
    }

    public static void setRated(OrderDetailActivity activity, boolean rated) {
        activity.rated = rated;
    }

    public static Button getOkButton(OrderDetailActivity activity) {
        return activity.okButton;
    }

    public static RatingBar getRatingBar(OrderDetailActivity activity) {
        return activity.ratingBar;
    }

    public static ScrollView getScrollView(OrderDetailActivity activity) {
        return activity.scrollView;
    }

    public static void closePage(OrderDetailActivity activity) {
        activity.finishPage();
    }

    public static void bindDriverInfoFor(OrderDetailActivity activity) {
        activity.bindDriverInfo();
    }

    public static void showRateDriverStateOf(OrderDetailActivity activity) {
        activity.showRateDriverState();
    }

    public static void showRatedStateFor(OrderDetailActivity activity, float rate) {
        activity.showRatedState(rate);
    }

    // a rating change opens the comment area
    public static void showRateDriverStateFor(OrderDetailActivity activity) {
        activity.showCommentArea();
    }

    public static void showProblemListFor(OrderDetailActivity activity) {
        activity.showProblemList();
    }

    public static void hideProblemListFor(OrderDetailActivity activity) {
        activity.hideProblemList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_order_detail);
        showTitle("已完成");
        showBackButton(new OrderDetailClickListener(this));
        // Keeps the soft keyboard hidden when the page opens, even though commentEdit is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // findViews must come first: setupAndLoad attaches listeners to views that only exist
        // after it runs.
        findViews();
        setupAndLoad();
        // Only when the notification id extra is present, the DAO marks that id read and is then
        // released with destroy().
        if (getIntent() != null && getIntent().hasExtra(EXTRAS_NOTIFICATION_ID)) {
            NotificationDao dao = new NotificationDao(mContext);
            dao.setRead(getIntent().getExtras().getLong(EXTRAS_NOTIFICATION_ID));
            dao.destroy();
        }
    }


    @Override
    public void onClick(View v) {
        // This check is separate from the switch. viewBillDetail and allMoney match no case, so
        // only this intent fires for them, carrying goodsBean serialized to JSON.
        if (v == viewBillDetail || v == allMoney) {
            Intent intent=new Intent(mContext, OrderBillDetailActivity.class);
            intent.putExtra("extra_goods_bean", ConverUtil.objectToJson(goodsBean));
            startActivity(intent);
        }
        switch (v.getId()) {
            case R.id.ok_btn:
                // The feedback is each selected problem message plus a space, followed by the
                // typed comment. Messages "late" and "rude" with the comment "ok" give "late rude
                // ok".
                showProgressBar("打分中..");
                String feedback = "";
                if (commentAdapter != null && commentAdapter.message.size() != 0) {
                    for (int i = 0; i < commentAdapter.message.size(); i++) {
                        feedback += commentAdapter.message.get(i) + " ";
                    }
                }
                if (!TextUtils.isEmpty(commentEdit.getText())) {
                    feedback += commentEdit.getText().toString();
                }
                if (goodsBean == null || goodsBean._id == null) {
                    ToastHelper.ShowToast("请返回重试", mContext);
                    return;
                }
                // The rating is truncated to int, so 3.5 stars are sent as 3. The request needs
                // goodsBean._id, which the check above guarantees.
                addApiCall(OrderRequest.rateDriver(mContext, (int) ratingBar.getRating(), feedback, goodsBean._id, new OrderRateApiCallback(this)));
                break;
            case R.id.add_common_driver:
                showProgressBar("添加司机..");
                if (goodsBean != null) {
                    // The add-driver request is sent only when the driver's mobile is non-null.
                    // Otherwise the branch only shows the progress bar.
                    if (goodsBean.driverInfo.mobile != null) {
                        addApiCall(AccountRequest.addCommonDriver(mContext, goodsBean.driverInfo.mobile, new OrderDetailAddDriverCallback(this)));
                    }
                }
                break;
            case R.id.goods_info:
                if (goodsBean == null) {
                    break;
                }
                Intent pintent = new Intent(this, OrderInfoDetialActivity.class);
                pintent.putExtra("extras_id", goodsBean._id);
                startActivity(pintent);
                break;
            case R.id.share:
                ToastHelper.ShowToast("红包即将推出", mContext);
                break;
            case R.id.order:
                if (goodsBean == null) {
                    break;
                }
                // Only status 6 leads to the signed-photo preview, and only when signPhoto is set.
                // Every other status shows the "driver still on the way" toast.
                if (goodsBean.status==6){
                    if (goodsBean.signPhoto==null){
                        ToastHelper.ShowToast("好像没有送货单哦",mContext);
                        return;
                    }
                    startActivity(new Intent(this, PreviewPhotoActivity.class).putExtra("extra_url",goodsBean.signPhoto));
                }else{
                    ToastHelper.ShowToast("别急哦！司机还在途中呢",mContext);
                }
                break;
        }
    }

    /**
     * Wires all click listeners and starts the detail load. orderId
     * stays null when EXTRAS_ORDER_ID is missing.
     */
    private void setupAndLoad() {
        ratingBar.setOnRatingBarChangeListener(new OrderRatingChangeListener(this));
        // Without EXTRAS_ORDER_ID, orderId stays null and null is passed to getOrderDetail.
        if (getIntent().hasExtra(EXTRAS_ORDER_ID)) {
            orderId = getIntent().getExtras().getString(EXTRAS_ORDER_ID);
        }
        showLoading();
        addApiCall(OrderRequest.getOrderDetail(mContext, orderId, new OrderDetailLoadCallback(this)));
        goodsInfoView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        okButton.setOnClickListener(this);

        viewBillDetail.setOnClickListener(this);
        allMoney.setOnClickListener(this);
    }


    /**
     * Fills the driver card from goodsBean and does nothing while it is null. The price is
     * clientTotalBill behind a ￥ sign.
     */
    private void bindDriverInfo() {
        if (goodsBean!=null){

            float payFee=goodsBean.feeTotalInfo.clientTotalBill;
            allMoney.setText("￥"+ StringUntil.formatNumber(payFee));

            if (goodsBean.driverInfo != null) {
                // Names longer than three characters are cut to their first three, so "ABCDE"
                // shows as "ABC".
                if (goodsBean.driverInfo.name.length() > 3) {
                    driverName.setText(goodsBean.driverInfo.name.substring(0, 3));
                } else {
                    driverName.setText(goodsBean.driverInfo.name);
                }
                // The credit is shown with one decimal, so 4.86 is shown as "4.9".
                driverScores.setText(String.format("%.1f", goodsBean.driverInfo.credit));
                String carType = "";

                ConfigBean aConfig = AccountHelper.getConfigBean();
                // Looks up the car type by id, then the body by id within that type, giving
                // "TypeName  BodyName". If the car type matches nothing, only the plate is shown.
                if (aConfig == null || aConfig.carType.size() == 0) {
                    carType = "";
                } else {
                    for (int i = 0; i < aConfig.carType.size(); i++) {
                        if (aConfig.carType.get(i).id.equals(goodsBean.driverInfo.carInfo.carType)) {
                            carType = aConfig.carType.get(i).name + "  ";
                            for (int j = 0; j < aConfig.carType.get(i).carBodyList.size(); j++) {
                                if (aConfig.carType.get(i).carBodyList.get(j).id.equals(goodsBean.driverInfo.carInfo.carBody)) {
                                    carType += aConfig.carType.get(i).carBodyList.get(j).name;
                                }
                            }
                        }
                    }
                }
                carDetail.setText(goodsBean.driverInfo.carInfo.plateId + "  " + carType);
                // %.0f needs a floating-point finishedBills and rounds it to a whole number, so
                // 12.0 becomes "12".
                serverNumber.setText(String.format("已服务 %.0f 单", goodsBean.driverInfo.finishedBills));
                if (goodsBean.driverInfo.avatar != null)
                    avatarView.setImageURI(Uri.parse(goodsBean.driverInfo.avatar));
                // The call button gets its listener only when driverInfo exists; without a driver
                // it stays unwired.
                callPhoneButton.setOnClickListener(new CallPhoneListener(this));
            }
        }

    }

    /**
     * Rating mode: resets the stars to 0, hides the bill, the comment area and the action row, and
     * shows the submit button.
     */
    private void showRateDriverState() {
        selectArea.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        ratingBar.setRating(0);
        commentArea.setVisibility(View.GONE);
        billArea.setVisibility(View.GONE);
        showTitle("评价司机");
    }

    /**
     * Rated mode: shows the given score and makes the bar indicator-only so it can't be changed.
     * The bill and action row come back and the submit button is hidden.
     */
    private void showRatedState(float rate) {
        selectArea.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        ratingBar.setRating(rate);
        ratingBar.setIsIndicator(true);
        showTitle("已完成");
        commentTips.setText("您的评价，让我们做到更好");
        commentTips.setTextColor(ContextCompat.getColor(mContext, R.color.font_orange));
        commentTips.setVisibility(View.VISIBLE);
        commentArea.setVisibility(View.GONE);
        billArea.setVisibility(View.VISIBLE);
    }

    private void showCommentArea() {
        // The visibility guards make these show/hide helpers no-ops when repeated, so the tip text
        // is only rewritten on a real change.
        if (commentArea.getVisibility() != View.VISIBLE) {
            commentArea.setVisibility(View.VISIBLE);
        }
    }

    private void showProblemList() {
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
            commentTips.setText("请监督司机是否存在以下问题");
            commentTips.setVisibility(View.VISIBLE);
            // Posting queues the runnable on the scroll view, so it runs after the current work
            // instead of during this call.
            scrollView.post(new OrderDetailScrollToBottomRunnable(this));
        }
    }

    private void hideProblemList() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            commentTips.setVisibility(View.GONE);
        }
    }

    private void finishPage() {
        finish();
    }

    private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        topPanel = (LinearLayout) findViewById(R.id.topPanel);
        driverName = (TextView) findViewById(R.id.driver_name);
        driverScores = (TextView) findViewById(R.id.driver_scores);
        carDetail = (TextView) findViewById(R.id.car_detail);
        serverNumber = (TextView) findViewById(R.id.server_number);
        callPhoneButton = (ImageButton) findViewById(R.id.call_phone);
        billArea = (LinearLayout) findViewById(R.id.billArea);
        allMoney = (TextView) findViewById(R.id.allMoney);
        viewBillDetail = (TextView) findViewById(R.id.viewBillDetail);
        statusText = (TextView) findViewById(R.id.statusText);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        commentTips = (TextView) findViewById(R.id.comment_tips);
        commentArea = (LinearLayout) findViewById(R.id.comment_area);
        recyclerView = (MyRecyclerForScroll) findViewById(R.id.recycler_view);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        okButton = (Button) findViewById(R.id.ok_btn);
        selectArea = (LinearLayout) findViewById(R.id.seleteArea);
        shareView = (TextView) findViewById(R.id.share);
        goodsInfoView = (TextView) findViewById(R.id.goods_info);
        orderView = (TextView) findViewById(R.id.order);
        // Two-column grid for the problem list. The adapter exists only when config feedback is
        // present; otherwise commentAdapter stays null, which the submit branch checks.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 2));
        ConfigBean configBean = AccountHelper.getConfigBean();
        if (configBean != null && configBean.feedback != null) {
            commentAdapter = new DriverCommentRecyclerAdapter(mContext);
            // The adapter gets the config's own list object, not a copy, so changes through either
            // reference affect both.
            commentAdapter.entities = configBean.feedback;
            Logger.i(" mRecyclerAdapter.entities :" + commentAdapter.entities.size());
            recyclerView.setAdapter(commentAdapter);
        }
    }
}
