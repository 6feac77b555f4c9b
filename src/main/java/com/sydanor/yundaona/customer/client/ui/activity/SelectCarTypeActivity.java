/*
 * Shows the car types a user can pick for an order, in one of two modes chosen by the "fix_line"
 * extra. Without that extra, the list is requested from the server with the user's area, distance
 * and address count, and SelectCarTypeCallback handles the reply. With it, the list is built
 * locally from the cached ConfigBean and a NeedCar list from the intent. If no config is cached,
 * CofigIntentService is started and the list is built when ConfigSuccessEvent arrives. onCreate
 * must run findViews before loadCarTypes, because the adapter's entities are created there.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.SelectCarTypeAdapter;
import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.bean.NeedCar;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.PublishRequest;
import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.SelectCarTypeBackListener;
import unnamed.SelectCarTypeCallback;
import unnamed.SelectCarTypeItemClickListener;

public class SelectCarTypeActivity extends BaseHeadActivity {

	/**
	 * Intent keys read in onCreate. A missing int extra reads as 0 through Bundle.getInt.
	 */
	public static final String EXTRAS_MILE = "extras_mile";
	public static final String EXTRAS_ADDRESS_NUMBER = "extras_address_number";
	public static final String EXTRAS_CAR = "extras_car";
	public static final String EXTRAS_NEED_CAR = "extras_need_car";

	private ListView carTypeList;
	private SelectCarTypeAdapter carTypeAdapter;

	/**
	 * Decoded from EXTRAS_CAR. A null value means no preselection, so the first listed type gets
	 * selected.
	 */
	private CarTypeBean selectedCarType;
	private int mile;
	private int addressNumber;

	private ConfigBean config;

	private List<NeedCar> needCars;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_select_car_type);
		showTitle(R.string.title_activity_selete_car);
		showBackButton(new SelectCarTypeBackListener(this));
		findViews();
		// Registration comes before loadCarTypes, which may start the config service.
		EventBus.getDefault().register(this);
		mile = getIntent().getExtras().getInt(EXTRAS_MILE);
		addressNumber = getIntent().getExtras().getInt(EXTRAS_ADDRESS_NUMBER);
		selectedCarType = (CarTypeBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRAS_CAR), CarTypeBean.class);

		if (getIntent().hasExtra("fix_line")) {
			// Only read in fix_line mode. needCars stays null otherwise, and only the fix_line
			// branch of loadCarTypes uses it.
			needCars = (List<NeedCar>) ConverUtil.jsonToBeanList(getIntent().getExtras().getString(EXTRAS_NEED_CAR), NeedCar.class);
		}

		config = AccountHelper.getConfigBean();
		loadCarTypes();
		initViews();
	}

	public void onEventMainThread(ConfigSuccessEvent e) {
		// The field is refreshed, and in fix_line mode the list is rebuilt once config exists.
		config = AccountHelper.getConfigBean();
		if (config != null && getIntent().hasExtra("fix_line")) {
			loadCarTypes();
		}
	}

	private void loadCarTypes() {
		showLoading();
		if (!getIntent().hasExtra("fix_line")) {
			addApiCall(PublishRequest.getCarTypeList(mContext, AccountHelper.getUser().atArea, mile, addressNumber, new SelectCarTypeCallback(this)));
		} else {
			if (config != null) {
				hideLoading();

				// 每次进来的时候删除之前的集合，防止新增。
				if (carTypeAdapter.entities.size() != 0) {
					carTypeAdapter.entities.clear();
				}

				// For each NeedCar, config car types with the same id get its prices copied into
				// their first body and are added. For example, needs [A, B] against types [A, B,
				// C] lists A then B. The copies are written into the objects held by config.
				if (needCars.size() != 0 && config.carType.size() != 0) {

					for (int i = 0; i < needCars.size(); i++) {
						for (int y = 0; y < config.carType.size(); y++) {
							if (needCars.get(i).carType.equals(config.carType.get(y).id)) {
								{
									config.carType.get(y).carBodyList.get(0).price = needCars.get(i).clientPay; // 总价
									config.carType.get(y).carBodyList.get(0).carSn = needCars.get(i).carSn;
									config.carType.get(y).carBodyList.get(0).driverPay = needCars.get(i).driverPay;
									config.carType.get(y).carBodyList.get(0).clientPay = needCars.get(i).clientPay;
									carTypeAdapter.entities.add(config.carType.get(y));
								}
							}
						}
					}

				}

				// The preselected id is marked if it is present. If it is absent nothing is
				// marked, and with no preselection the first row is marked.
				if (carTypeAdapter.entities.size() != 0) {
					if (selectedCarType != null) {
						for (int i = 0; i < carTypeAdapter.entities.size(); i++) {
							if (selectedCarType.id.equals(carTypeAdapter.entities.get(i).id))
							{
								carTypeAdapter.entities.get(i).isSelete = true;
								break;
							}
						}
					} else {
						carTypeAdapter.entities.get(0).isSelete = true;
					}
				}

				carTypeAdapter.notifyDataSetChanged();
			} else {
				// Without config, nothing is shown yet. The success event builds the list.
				CofigIntentService.start(mContext);
			}
		}
	}

	private void initViews() {
		// Called after loadCarTypes in onCreate.
		carTypeList.setOnItemClickListener(new SelectCarTypeItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so config events stop once the screen is gone.
		EventBus.getDefault().unregister(this);
	}

	private void findViews() {
		carTypeList = (ListView) findViewById(R.id.list);
		// The adapter is created here, so findViews must run before loadCarTypes touches
		// entities.
		carTypeAdapter = new SelectCarTypeAdapter(mContext);
		carTypeList.setAdapter(carTypeAdapter);
		carTypeAdapter.notifyDataSetChanged();
	}

	/**
	 * Static accessors that let code holding an instance reach the adapter and the preselected
	 * type.
	 */
	public static SelectCarTypeAdapter getCarTypeAdapter(SelectCarTypeActivity selectCarTypeActivity) {
		return selectCarTypeActivity.carTypeAdapter;
	}

	public static CarTypeBean getSelectedCarType(SelectCarTypeActivity selectCarTypeActivity) {
		return selectCarTypeActivity.selectedCarType;
	}

}
