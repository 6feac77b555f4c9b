/*
 * Lists the user's coupons from AccountHelper and, in select mode, lets the caller pick one or
 * choose none. When a total price is passed in, only coupons whose minimum price fits it are
 * shown, and a coupon passed as JSON replaces its listed copy. Entering a code asks the server for
 * a coupon. Each CouponSuceessEvent on the event bus reloads the list from AccountHelper, and a
 * text view counts coupons ending within 72 hours.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.CouponAdapter;
import com.sydanor.yundaona.customer.client.bean.CouponBean;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;
import com.sydanor.yundaona.customer.client.eventbus.CouponSuceessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.server.CouponIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponAddCallback;
import unnamed.CouponItemClickListener;
import unnamed.CouponPrimaryClickListener;
import unnamed.CouponProtocolClickListener;
import unnamed.CouponPassListClickListener;
import unnamed.CouponSecondaryClickListener;

public class CouponActivity extends BaseHeadActivity implements View.OnClickListener {
    public static final String EXTRA_MODE = "extras_mode";
    public static final String EXTRA_BEAN = "extra_bean";
    public static final String EXTRA_TOTAL_PRICE = "extra_total_price";
    private CouponAdapter adapter;
    private ListView couponListView;
    private EditText couponEdit;
    private Button couponButton;
    public static final String EXTRAS_NOTIFICATION_ID = "notification_id";
    private TextView passCountView, couponGuideView;
    /**
     * Select mode adds the right-hand button and item clicks. Normal mode is the default and only
     * lists coupons.
     */
    public static final int MODE_SELECT = 1;
    public static final int MODE_NORMAL = 2;
    private int mode = MODE_NORMAL;
    /**
     * The filtered list built when a total price is given; it stays null until refreshCoupons
     * filters for the first time.
     */
    private List<CouponBean> coupons;
    private LinearLayout expireLayout;
    /**
     * The passed total price truncated to an int, exposed through getTotalPrice.
     */
    private int totalPrice;

    /**
     * Static accessors for code outside this class. returnResultFor runs returnResult, which
     * returns an empty coupon.
     */
    public static void closePageFor(CouponActivity couponActivity) {
        couponActivity.closePage();
    }

    public static void returnResultFor(CouponActivity couponActivity) {
        couponActivity.returnResult();
    }

    public static CouponAdapter getAdapter(CouponActivity couponActivity) {
        return couponActivity.adapter;
    }

    public static int getTotalPrice(CouponActivity couponActivity) {
        return couponActivity.totalPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        showTitle(R.string.title_activity_coupon);
        // The service is started and the bus registered before the list is built. The matching
        // unregister is in onDestroy.
        CouponIntentService.star(mContext);
        EventBus.getDefault().register(this);
        super.showBackButton(new CouponPrimaryClickListener(this));
        // Without the mode extra the screen stays in MODE_NORMAL.
        if (getIntent().hasExtra(EXTRA_MODE)) {
            mode = getIntent().getExtras().getInt(EXTRA_MODE);
            if (mode == MODE_NORMAL) {

            } else if (mode == MODE_SELECT) {
                showRightButton("不使用优惠券", new CouponSecondaryClickListener(this));
            }

        }
        setContentView(R.layout.activity_coupon);
        // setUpViews must run first: refreshCoupons needs adapter and passCountView, and initViews
        // needs couponButton and couponListView.
        setUpViews();
        refreshCoupons(AccountHelper.getCoupon());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        // Opening from a notification marks that notification read, then destroys the DAO right
        // away.
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRAS_NOTIFICATION_ID)) {
                NotificationDao notificationDao = new NotificationDao(mContext);
                notificationDao.setRead(getIntent().getExtras().getLong(EXTRAS_NOTIFICATION_ID));
                notificationDao.destroy();

            }
        }

    }

    /**
     * Called by EventBus on the main thread for each CouponSuceessEvent. The list is rebuilt from
     * AccountHelper with the same filter and expiry count.
     */
    public void onEventMainThread(CouponSuceessEvent coponEvent) {
        refreshCoupons(AccountHelper.getCoupon());
    }

    private void returnResult() {
        // All selection flags are cleared so the list shows nothing chosen when the activity
        // closes.
        if (adapter != null) {
            if (adapter.entities.size() > 0) {
                for (int i = 0; i < adapter.entities.size(); i++) {
                    adapter.entities.get(i).isSelect = false;
                }
            }
            adapter.notifyDataSetChanged();
        }

        // A new CouponBean, not any listed one, goes back as JSON with RESULT_OK.
        CouponBean bean = new CouponBean();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BEAN, bean.toJosn());
        setResult(RESULT_OK, intent);
        finish();
    }


    private void refreshCoupons(List<CouponBean> coupon) {
        // The adapter may hold this same list, so clearing it also empties what the adapter shows
        // until entities is replaced below.
        if (coupons != null) {
            coupons.clear();
        }

        if (getIntent().hasExtra(EXTRA_TOTAL_PRICE)) {
            // The float price is truncated, so 99.9 becomes 99. A coupon with minPrice 99 is then
            // kept and one with 100 is left out.
            totalPrice = (int) getIntent().getExtras().getFloat(EXTRA_TOTAL_PRICE);
            coupons = new ArrayList<>();
            for (int i = 0; i < coupon.size(); i++) {
                if (coupon.get(i).minPrice <= totalPrice) {
                    coupons.add(coupon.get(i));
                }
            }
            // When no coupon qualifies, the adapter keeps its previous entities rather than
            // getting an empty list.
            if (coupons != null && coupons.size() != 0) {
                adapter.entities = coupons;
            }

        } else {
            adapter.entities = coupon;
        }

        if (getIntent().hasExtra(EXTRA_BEAN)) {
            // The coupon the caller passed in replaces any entry with the same _id, so its own
            // field values, such as isSelect, are the ones shown.
            CouponBean bean = (CouponBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRA_BEAN), CouponBean.class);
            for (int i = 0; i < adapter.entities.size(); i++) {
                if (adapter.entities.get(i)._id.equals(bean._id)) {
                    adapter.entities.set(i, bean);
                }
            }

        }
        long currentTime = System.currentTimeMillis();
        long fortyHour = 0l;
        int coutnCoupon = 0;

        // count coupons expiring within 72 hours
        for (int i = 0; i < adapter.entities.size(); i++) {
            // Coupons that have already expired give a negative difference and are counted too.
            // The limit is 259,200,000 ms: a coupon ending in 48 hours (172,800,000 ms) is
            // counted, one ending in 96 hours is not.
            fortyHour = adapter.entities.get(i).endDt - currentTime;
            if (fortyHour < 1000 * 60 * 60 * 72) {
                coutnCoupon++;
            }
        }
        passCountView.setText(String.format("有 %d 张优惠券即将过期", coutnCoupon));

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initViews() {
        couponButton.setOnClickListener(this);
        // Item clicks are wired only in select mode, so a coupon can be picked only when a caller
        // asked for one.
        if (mode == MODE_SELECT) {
            couponListView.setOnItemClickListener(new CouponItemClickListener(this));
        }
    }

    private void closePage() {
        finish();
    }


    private void setUpViews() {
        couponListView = (ListView) this.findViewById(R.id.coupon_list_view);
        adapter = new CouponAdapter(mContext);
        couponListView.setEmptyView(findViewById(R.id.emptyView));

        // The footer is added before setAdapter, which ListView requires on releases before
        // Android 4.4. Its expire row gets its click listener at the end of this method.
        View footView = View.inflate(mContext, R.layout.coupon_bottom_layout, null);
        couponListView.addFooterView(footView);
        expireLayout = (LinearLayout) footView.findViewById(R.id.expire);
        couponListView.setAdapter(adapter);
        couponEdit = (EditText) this.findViewById(R.id.coupon_edit);
        couponButton = (Button) this.findViewById(R.id.coupon_btn);
        passCountView = (TextView) this.findViewById(R.id.passCount);
        couponGuideView = (TextView) this.findViewById(R.id.couponGuid);
        couponGuideView.setOnClickListener(new CouponProtocolClickListener(this));
        expireLayout.setOnClickListener(new CouponPassListClickListener(this));
    }

    @Override
    public void onClick(View v) {

        // The code is trimmed before sending, and the request needs the user's atArea, so a null
        // area stops it with a toast.
        if (v.getId() == couponButton.getId()) {
            if (TextUtils.isEmpty(couponEdit.getText())) {
                ToastHelper.ShowToast("请输入优惠券码", mContext);
            } else if (AccountHelper.getUser().atArea == null) {
                ToastHelper.ShowToast("地区信息异常，请返回重试", mContext);
            } else {

                addApiCall(PublishRequest.getCoupon(mContext, couponEdit.getText().toString().trim(), AccountHelper.getUser().atArea, new CouponAddCallback(this)));

            }
        }

    }

}
