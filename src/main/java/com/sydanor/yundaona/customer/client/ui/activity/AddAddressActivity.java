/*
 * Lets the user create a saved address or edit an existing one. initData builds the AddressBean
 * either from the EXTRAS_ADDRESS JSON extra or as a blank bean prefilled with the account's
 * contact details. The bean's coordinates, address and site are then filled from a POI returned by
 * SearchAddressActivity or from the last known location, and contact name and phone can be taken
 * from the system contacts picker. On submit the fields are checked, the base address is joined
 * with the detail text, and the bean is sent to the save call when it has no _id and to the edit
 * call otherwise. initViews must run before initData because initData writes into the input views,
 * and the GeoCoder created in onCreate is destroyed in onDestroy.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.AddressSiteBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import unnamed.AddAddressCloseClickListener;
import unnamed.AddAddressGeoCodeListener;
import unnamed.AddAddressCallBack;
import unnamed.EditAddressCallBack;

/**
 * 编辑 添加 地址activity
 */
public class AddAddressActivity extends BaseHeadActivity implements View.OnClickListener {
    /**
     * Extra keys read by this screen: the title text, an index, and the address bean serialized as
     * JSON.
     */
    public static final String EXTRAS_ADDRESS_TITLE = "extras_address_title";
    public static final String EXTRAS_ADDRESS_INDEX = "extras_address_index";
    public static final String EXTRAS_ADDRESS = "extras_address";
    /**
     * Request codes that let onActivityResult tell the address-search result apart from the
     * contacts-picker result.
     */
    public static final int REQUEST_CODE_SEARCH_ADDRESS = 0x0c; //请求编号
    public static final int REQUEST_PHONE_BOOK = 0x0d; //请求编号

    /**
     * Bean being built or edited; its addressInfo must be non-null, because the locate button and
     * the search result write into it directly.
     */
    private AddressBean addressBean;
    private TextView addressText;
    private EditText contactNameInput;
    private EditText contactPhoneInput;
    private EditText detailAddressInput;

    private Button submitButton;
    private ImageButton clearPhoneButton;
    private ImageButton locateButton;
    private ImageButton clearDetailButton;
    private ImageButton phoneBookButton;
    private GeoCoder geoCoder;
    /**
     * POI decoded from the search screen's result, used to fill the bean and as the location for
     * reverse geocoding.
     */
    private PoiInfo selectedPoiInfo;
    private int siteType;
    /**
     * baseAddress holds the chosen address without the detail suffix, and joinedAddress holds the
     * last submitted "base,detail" string, so a repeated submit does not append the detail twice.
     */
    private String baseAddress;
    private String joinedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        geoCoder = GeoCoder.newInstance();
        setContentView(R.layout.activity_add_address);

        // getExtras() is called without a null check, so the launching intent must carry extras,
        // including the title.
        showTitle(getIntent().getExtras().getString(EXTRAS_ADDRESS_TITLE));
        showBackButton(new AddAddressCloseClickListener(this));
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (geoCoder != null)
            geoCoder.destroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == addressText.getId()) {
            Intent intent = new Intent(mContext, SearchAddressActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_ADDRESS);
        } else if (view.getId() == submitButton.getId()) {
            submitAddress();
        } else if (view.getId() == phoneBookButton.getId()) {
            pickContact();
        } else if (view.getId() == clearPhoneButton.getId()) {
            contactPhoneInput.setText("");
        } else if (view.getId() == locateButton.getId()) {
            // Uses the last location LocationHelper returned; if there is none yet, the tap does
            // nothing.
            BDLocation bdLocation = LocationHelper.getLastLocation();
            if (bdLocation != null) {
                addressText.setText(bdLocation.getStreet() + "\n" + bdLocation.getAddrStr());
                addressText.setTextColor(this.getResources().getColor(R.color.font_black));
                addressBean.addressInfo.lat = bdLocation.getLatitude();
                addressBean.addressInfo.lng = bdLocation.getLongitude();
                addressBean.addressInfo.address = bdLocation.getAddrStr();
                // The site is set to the street from the location's address, while address takes
                // the full address string.
                addressBean.addressInfo.site = bdLocation.getAddress().street;
                Logger.i(new Gson().toJson(bdLocation));
                Logger.i(new Gson().toJson(addressBean));
            }
        } else if (view.getId() == clearDetailButton.getId()) {
            detailAddressInput.setText("");
        }
    }

    private void pickContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_PHONE_BOOK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH_ADDRESS && resultCode == RESULT_OK && data != null) {
            Gson gson = new Gson();
            // The search screen returns the POI as JSON under the key "extras_poin_info", which
            // Gson turns back into a PoiInfo.
            selectedPoiInfo = gson.fromJson(data.getExtras().getString("extras_poin_info"), PoiInfo.class);
            addressText.setText(selectedPoiInfo.name + "\n" + selectedPoiInfo.address);
            addressText.setTextColor(this.getResources().getColor(R.color.font_black));

            addressBean.addressInfo.lat = selectedPoiInfo.location.latitude;
            addressBean.addressInfo.lng = selectedPoiInfo.location.longitude;
            addressBean.addressInfo.address = selectedPoiInfo.address;
            addressBean.addressInfo.site = selectedPoiInfo.name;
            // Starts an asynchronous reverse geocode of the picked location; its result is
            // delivered to the listener built around this activity, after this method has
            // returned.
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
            reverseGeoCodeOption.location(selectedPoiInfo.location);
            geoCoder.setOnGetGeoCodeResultListener(new AddAddressGeoCodeListener(this));
            geoCoder.reverseGeoCode(reverseGeoCodeOption);
        }
        if (requestCode == REQUEST_PHONE_BOOK && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Slot 0 of the returned array is the display name and slot 1 is the phone number;
            // each slot is null if the lookup did not fill it.
            String[] name = readContact(uri);
            if (name != null) {
                contactNameInput.setText(name[0]);
                contactPhoneInput.setText(name[1]);
            }
        }

    }

    /**
     * 读取所选联系人的姓名和电话
     */
    private String[] readContact(Uri contactData) {
        // Both slots start as null, so a contact with no phone number leaves slot 1 null.
        String[] strings = new String[2];
        //内容解析者
        ContentResolver resolver = getContentResolver();
        //根据uri查询联系人的姓名
        Cursor cursor = resolver.query(contactData, null, null,
                null, null);
        if (cursor != null) {//移动光标
            // Only the first row of the picked contact is read, taking its display name and _ID.
            cursor.moveToFirst();
            //取出联系人的名字
            strings[0] = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME));//取出联系人的id
            String id = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.Contacts._ID));
            //从联系人的电话表中查询电话
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=?", new String[]{id}, null);

            if (phone != null) {//移动光标
                if (phone.moveToFirst()) {
                    //取出手机号
                    strings[1] = phone.getString(phone.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                // Both cursors are closed after use, the phone cursor before the contact cursor.
                phone.close();
            }
            cursor.close();
        } else {
            ToastHelper.ShowToast("获取联系人失败", mContext);
        }
        return strings;
    }

    private void submitAddress() {
        addressBean.contact = contactNameInput.getText().toString().trim();
        addressBean.phone = contactPhoneInput.getText().toString().trim();
        // Checks run in order and stop at the first failure: an empty address, then a longitude of
        // 0 or below (no place chosen), then an empty phone; the contact name is not required.
        if (TextUtils.isEmpty(addressBean.addressInfo.address))
            ToastHelper.ShowToast("请选择地区", mContext);
        else if (addressBean.addressInfo.lng <= 0)
            ToastHelper.ShowToast("请选择地点", mContext);
        else if (TextUtils.isEmpty(addressBean.phone)) {
            ToastHelper.ShowToast("请输入联系电话", mContext);
            contactPhoneInput.requestFocus();
        } else {
            // If the address no longer matches the last joined string, a new place was picked and
            // it becomes the base; for example, base "A Rd 1" with detail "Rm 2" gives "A Rd 1,Rm
            // 2", and submitting again keeps "A Rd 1" as the base.
            if (!addressBean.addressInfo.address.equals(joinedAddress))
                baseAddress = addressBean.addressInfo.address;
            addressBean.addressInfo.address = baseAddress;
            if (!TextUtils.isEmpty(detailAddressInput.getText()))
                addressBean.addressInfo.address = baseAddress + ',' + detailAddressInput.getText().toString();
            joinedAddress = addressBean.addressInfo.address;
            addressBean.siteType = siteType;
            // A null _id means the address is new, so it is saved as JSON; otherwise the whole
            // bean goes to the edit call.
            if (addressBean._id == null)
                addApiCall(AccountRequest.saveHistoryAddress(mContext, addressBean.toJosn(), new AddAddressCallBack(this)));
            else
                addApiCall(AccountRequest.editHistoryAddress(mContext, addressBean, new EditAddressCallBack(this)));
        }
    }

    private void initData() {
        // The site type comes from the "common_type_key" extra and is copied onto the bean on
        // submit.
        siteType = getIntent().getExtras().getInt("common_type_key");
        // Without an EXTRAS_ADDRESS extra the screen works in add mode, using a fresh bean with an
        // empty AddressSiteBean.
        if (getIntent() == null || !getIntent().hasExtra(EXTRAS_ADDRESS)) {
            addressBean = new AddressBean();
            addressBean.addressInfo = new AddressSiteBean();
            if (!TextUtils.isEmpty(AccountHelper.getUser().phone))
                contactPhoneInput.setText(AccountHelper.getUser().phone);
            if (!TextUtils.isEmpty(AccountHelper.getUser().contact))
                contactNameInput.setText(AccountHelper.getUser().contact);
        } else {
            // In edit mode the bean is parsed from the JSON extra, and its site, address, contact
            // and phone are shown in the views.
            addressBean = (AddressBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRAS_ADDRESS), AddressBean.class);
            Logger.i(addressBean.toJosn());
            addressText.setText(addressBean.addressInfo.site + "\n" + addressBean.addressInfo.address);
            contactNameInput.setText(addressBean.contact);
            contactPhoneInput.setText(addressBean.phone);
            addressText.setTextColor(this.getResources().getColor(R.color.font_black));
        }
    }

    /**
     * Binds the views and routes every clickable one to onClick, which tells them apart by view
     * id.
     */
    private void initViews() {
        addressText = (TextView) findViewById(R.id.address);
        contactNameInput = (EditText) findViewById(R.id.contact_man);
        contactPhoneInput = (EditText) findViewById(R.id.contact_phone);
        phoneBookButton = (ImageButton) findViewById(R.id.phone_book);
        detailAddressInput = (EditText) findViewById(R.id.detail_address);
        clearPhoneButton = (ImageButton) findViewById(R.id.phone_cancel);
        locateButton = (ImageButton) findViewById(R.id.show_current_address);
        clearDetailButton = (ImageButton) findViewById(R.id.detail_address_cancel);
        submitButton = (Button) findViewById(R.id.submit);
        phoneBookButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearDetailButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Static accessor that lets helper classes constructed with this activity read its current
     * bean.
     */
    public static AddressBean getAddressBean(AddAddressActivity addAddressActivity) {
        return addAddressActivity.addressBean;
    }
}
