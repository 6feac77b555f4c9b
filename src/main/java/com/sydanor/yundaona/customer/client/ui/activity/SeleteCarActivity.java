/*
 * Shows an expandable list of vehicle types and bodies, lets the user pick one, and shows the
 * chosen price and names in a summary line. onCreate reads the mileage, address count and any
 * earlier choice from the intent extras. The list is filled either from data the caller passes
 * back or from a network request whose callback class receives the result. The listener classes
 * live outside this activity and reach its private adapter, list, chosen car type and summary
 * update through the static accessors.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.CarTypeAdapter;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.view.AnimatedExpandableListView;

import unnamed.SeleteCarBackListener;
import unnamed.SeleteCarTypeCallback;
import unnamed.SeleteCarGroupClickListener;
import unnamed.SeleteCarChildClickListener;
import unnamed.SeleteCarGroupExpandListener;
import unnamed.SeleteCarConfirmListener;

/**
 * 车辆型号选择界面
 */
public class SeleteCarActivity extends BaseHeadActivity {

	/* 里程 */
	public static final String EXTRAS_MILE = "extras_mile";
	/* 地址个数 */
	public static final String EXTRAS_ADDRESS_NUMBER = "extras_address_number";
	/* 之前选择的车辆 */
	public static final String EXTRAS_CAR = "extras_car";
	/* 返回数据 */
	public static final String EXTRAS_DATA = "extras_data";

	/* 确认车辆按钮 */
	private Button submitButton;
	/* 选择的车辆 */
	private TextView detailText;
	/* 车辆列表 */
	private AnimatedExpandableListView listView;
	/* 车辆适配器 */
	private CarTypeAdapter adapter;
	/* 车辆基本信息图标 */
	private ImageView emptyHead;
	/* 里程 */
	private int mile;
	/* 地址数量 */
	private int addressNumber;
	/* 车型 */
	private CarTypeBean carType;

	/* 供监听器访问的方法 */
	public static CarTypeAdapter getAdapter(SeleteCarActivity activity) {
		// The listeners get the activity's own adapter, list and car type fields through these
		// accessors, so their changes act on the live list.
		return activity.adapter;
	}

	public static void refreshSummary(SeleteCarActivity activity, CarTypeBean bean) {
		activity.updateSummary(bean);
	}

	public static CarTypeBean getCarType(SeleteCarActivity activity) {
		return activity.carType;
	}

	public static AnimatedExpandableListView getListView(SeleteCarActivity activity) {
		return activity.listView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set mContext before findViews, because the adapter is built with it.
		mContext = this;
		setContentView(R.layout.activity_selete_car);
		showTitle(R.string.title_activity_selete_car);
		/* 返回按钮的监听 */
		showBackButton(new SeleteCarBackListener(this));
		/* 初始化车辆界面 */
		findViews();
		// The caller must supply an extras bundle, because getExtras() returns null without one; a
		// missing int key reads as 0.
		mile = getIntent().getExtras().getInt(EXTRAS_MILE);
		addressNumber = getIntent().getExtras().getInt(EXTRAS_ADDRESS_NUMBER);
		carType = (CarTypeBean) ConverUtil.jsonToBean(
				getIntent().getExtras().getString(EXTRAS_CAR), CarTypeBean.class);
		// This must run after findViews, since it sets up listeners on listView, which is
		// assigned there.
		loadCarTypes();
		// Like loadCarTypes, this needs findViews to have run first, because listView is null
		// until then.
		initViews();
	}

	/**
	 * 请求数据
	 */
	private void loadCarTypes() {
		// Car types handed back by the caller keep the earlier prices and choice.
		if (getIntent().hasExtra(EXTRAS_DATA)) {
			// The passed list replaces the adapter's data directly, so no loading indicator is
			// shown and no request is sent.
			adapter.entities = ConverUtil.jsonToBeanList(getIntent().getStringExtra(EXTRAS_DATA), CarTypeBean.class);
			adapter.notifyDataSetChanged();
			return;
		}
		showLoading();
		// The car types are fetched for the signed-in user's area, mileage and address count, and
		// SeleteCarTypeCallback receives the reply.
		addApiCall(PublishRequest.getCarTypeList(mContext, AccountHelper.getUser().atArea, mile,
				addressNumber, new SeleteCarTypeCallback(this)));
	}

	/**
	 * 初始化
	 */
	private void initViews() {

		listView.setOnGroupClickListener(new SeleteCarGroupClickListener(this));
		listView.setOnChildClickListener(new SeleteCarChildClickListener(this));
		listView.setOnGroupExpandListener(new SeleteCarGroupExpandListener(this));

	}

	/**
	 * 选择的车辆概要
	 */
	private void updateSummary(CarTypeBean carType) {
		String carBodyName = "";
		int carBodyLength = 0;
		int carBodyPrice = 0;
		// Every selected body adds its name to carBodyName, each with a leading space. The price
		// and its digit count come from the last selected body.
		for (int i = 0; i < carType.carBodyList.size(); i++) {
			if (carType.carBodyList.get(i).isSelete) {
				carBodyName = carBodyName + " " + carType.carBodyList.get(i).name;
				carBodyLength = String.valueOf(carType.carBodyList.get(i).price).length();
				carBodyPrice = carType.carBodyList.get(i).price;
			}
		}
		// With nothing selected, both values keep their defaults and the placeholder icon is
		// shown. A selected body priced at 0 still shows the detail text.
		if (carBodyPrice == 0 && TextUtils.isEmpty(carBodyName)) {
			emptyHead.setVisibility(View.VISIBLE);
			detailText.setVisibility(View.GONE);
		} else {
			emptyHead.setVisibility(View.GONE);
			detailText.setVisibility(View.VISIBLE);
			String detailTextString = String
					.format("\uffe5%d \u5143\n%s %s", carBodyPrice, carType.name, carBodyName);
			SpannableString st = new SpannableString(detailTextString);
			// The span covers the one leading character plus the price digits. For example, a
			// price of 350 gives carBodyLength 3, so the span covers characters 0 to 4.
			st.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
					R.color.orange)), 0, carBodyLength + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			st.setSpan(new RelativeSizeSpan(1.8f), 0,
					carBodyLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			detailText.setText(st);
		}
	}

	/**
	 * 初始化车辆界面
	 */
	private void findViews() {
		submitButton = (Button) findViewById(R.id.submit);
		detailText = (TextView) findViewById(R.id.selete_detail);
		listView = (AnimatedExpandableListView) findViewById(R.id.list);
		emptyHead = (ImageView) findViewById(R.id.empty_head);
		// The adapter is built with mContext, which onCreate sets before calling this method.
		adapter = new CarTypeAdapter(mContext);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		submitButton.setOnClickListener(new SeleteCarConfirmListener(this));
	}

}
