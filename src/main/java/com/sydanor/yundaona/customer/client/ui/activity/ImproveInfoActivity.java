/*
 * Lets a user fill in optional profile details: an account name, a password, an industry chosen
 * from cached group data, and a company address picked on a map screen. setupViews wires the form
 * and prefills it from the cached industries and the last located address. The activity is
 * registered with EventBus from onCreate to onDestroy, so a location event reloads the industries.
 * Submitting checks the password, then sends the profile as JSON and, separately, the password,
 * each with its own callback built from this activity. Static helpers expose the password box, the
 * submit button and the submit-state update to code outside the class.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.GroupBean;
import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.bean.UserInfoBean;
import com.sydanor.yundaona.customer.client.eventbus.PostLocationEventBus;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.LocationHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.server.PostLocationIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import unnamed.ImproveInfoSkipClickListener;
import unnamed.ImproveInfoPasswordVisibilityListener;
import unnamed.AccountNameTextWatcher;
import unnamed.PasswordTextWatcher;
import unnamed.ImproveInfoSaveCallBack;
import unnamed.ImproveInfoPasswordCallBack;

public class ImproveInfoActivity extends BaseHeadActivity implements View.OnClickListener
{

    private EditText accountNameEdit;
    private EditText passwordEdit;
    private CheckBox showPasswordCheckBox;
    private Button industryButton;
    private Button addressButton;
    private Button submitButton;

    private GroupBean groupBean; /// 行业对象
    /**
     * Index of the chosen industry in groupBean.industrys, used to preselect the dialog entry;
     * only a dialog choice changes it.
     */
    private int selectedIndex = 0; /// 选中的行业
    /**
     * Industry sent with the profile; it stays null while no group data is cached, and submitInfo
     * then sends no area or group id.
     */
    private GroupBean.Industry selectedIndustry;

    /**
     * Request code for the address map screen; onActivityResult acts only on results that carry
     * it.
     */
    public static int REQUEST_UPDATE_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_improve_info);
        /// 订阅消息
        EventBus.getDefault().register(this);
        findViews();
        setupViews();
    }

    private void setupViews()
    {
        showTitle(R.string.title_activity_improve_info);
        showRightButton("跳过", new ImproveInfoSkipClickListener(this));
        showPasswordCheckBox.setOnCheckedChangeListener(new ImproveInfoPasswordVisibilityListener(this));
        /// 行业
        groupBean = AccountHelper.getGroupBean();
        // The first cached industry is preselected, matching selectedIndex 0, so the button shows
        // a value even if the dialog is never opened.
        if(groupBean != null && groupBean.industrys.size() > 0)
        {
            selectedIndustry = groupBean.industrys.get(0);
            industryButton.setText(selectedIndustry.industry);
        }
        accountNameEdit.addTextChangedListener(new AccountNameTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        /// 使用最后定位的地址作为公司地址
        BDLocation lastLocation = LocationHelper.getLastLocation();
        // Prefills only when a last location exists and its address field is non-empty; the button
        // is then given that address's street part.
        if(lastLocation != null && !TextUtils.isEmpty(lastLocation.getAddress().address))
        {
            setAddressText(lastLocation.getAddress().street);
        }

        // Run once after the prefill, so the button's state reflects the starting values.
        updateSubmitState();
    }

    /**
     * 设置公司地址
     */
    private void setAddressText(String address)
    {
        addressButton.setText(address);
    }


    /**
     * The button is disabled only while all four fields are empty. Any one filled field enables
     * it, for example just the industry prefilled from the cache.
     */
    private void updateSubmitState()
    {
        if(TextUtils.isEmpty(accountNameEdit.getText()) && TextUtils.isEmpty(passwordEdit.getText())
                && TextUtils.isEmpty(industryButton.getText()) && TextUtils.isEmpty(addressButton.getText()))
            submitButton.setEnabled(false);
        else
            submitButton.setEnabled(true);
    }

    /**
     * EventBus calls this on the main thread for each PostLocationEventBus posted while the
     * activity is registered. It reloads the cached group data and resets the choice to the first
     * industry.
     */
    public void onEventMainThread(PostLocationEventBus bean)
    {
        groupBean = AccountHelper.getGroupBean();
        if(groupBean != null && groupBean.industrys.size() > 0)
        {
            selectedIndustry = groupBean.industrys.get(0);
            industryButton.setText(selectedIndustry.industry);
        }
    }

    private void findViews()
    {
        accountNameEdit = (EditText) findViewById(R.id.account_name);
        passwordEdit = (EditText) findViewById(R.id.account_password);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.chkShowPassWord);
        industryButton = (Button) findViewById(R.id.industry);
        addressButton = (Button) findViewById(R.id.company_address);
        submitButton = (Button) findViewById(R.id.submit);
        // All three buttons share onClick, which tells them apart by reference.
        submitButton.setOnClickListener(this);
        industryButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
    }

    /**
     * 修改地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        /// 更新地址页面返回
        if(requestCode == REQUEST_UPDATE_LOCATION && resultCode == Activity.RESULT_OK
                && intent != null)
        {
            // The map screen returns the address as JSON under its EXTRA_ADDRESS key. When parsing
            // yields null, the form is left unchanged.
            String json = intent.getExtras().getString(AddressMapActivity.EXTRA_ADDRESS);
            AddressBean info = (AddressBean) ConverUtil.jsonToBean(json, AddressBean.class);
            if(info != null)
            {
                /// 记录新的公司地址
                setAddressText(info.addressInfo.site);
                // Besides the button text, the picked latitude and longitude are handed to
                // PostLocationIntentService.
                LatLng latLng = new LatLng(info.addressInfo.lat, info.addressInfo.lng);
                /// 更新坐标位置
                PostLocationIntentService.start(mContext, 1, latLng);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        /// 提交维护信息
        if(v == submitButton)
        {
            submitInfo();
        }
        /// 行业
        else if(v == industryButton)
        {
            // When no industries are cached, no dialog is shown and the click does nothing.
            if(groupBean == null || groupBean.industrys.size() <= 0)
                return;

            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            // Labels are copied in list order, so the index that MyListCallbackSingleChoice
            // receives maps directly into groupBean.industrys.
            CharSequence[] items = new CharSequence[groupBean.industrys.size()];
            for(int i = 0; i < groupBean.industrys.size(); i++)
                items[i] = groupBean.industrys.get(i).industry;
            builder.items(items);
            builder.itemsCallbackSingleChoice(selectedIndex, new MyListCallbackSingleChoice());
            builder.show();

        }
        /// 公司地址
        else if(v == addressButton)
        {
            Intent intent = new Intent(ImproveInfoActivity.this, AddressMapActivity.class);
            // The picked address comes back through onActivityResult under
            // REQUEST_UPDATE_LOCATION.
            this.startActivityForResult(intent, REQUEST_UPDATE_LOCATION);
        }
    }

    /**
     * 提交信息
     */
    private void submitInfo()
    {
        /// 用户信息
        UserInfoBean bean = new UserInfoBean();
        // The name is left unset when empty, while the address is always set, to an empty string
        // if the button has no text.
        if(!TextUtils.isEmpty(accountNameEdit.getText()))
        {
            bean.name = accountNameEdit.getText().toString();
        }
        /// 公司地址信息没有验证
        if(TextUtils.isEmpty(addressButton.getText().toString()))
        {
            bean.address = "";
        }
        else
        {
            bean.address = addressButton.getText().toString();
        }
        if(selectedIndustry != null)
        {
            bean.atArea = selectedIndustry.area;
            bean.groupId = selectedIndustry.groupId;
        }
        // The password is checked here but never put into the bean; it travels only in the
        // separate setPassWord request below.
        if(!TextUtils.isEmpty(passwordEdit.getText()))
        {
            String pwd = passwordEdit.getText().toString();
            /// 密码验证
            if(pwd.length() < 6 || pwd.length() > 12)
            {
                // Length must be 6 to 12 inclusive, and filterPassWord must then accept it. Any
                // failure returns before anything is sent, so the profile update is blocked as
                // well.
                ToastHelper.ShowToast("密码长度仅限 6-12 位", mContext);
                passwordEdit.requestFocus();
                return;
            }
            if(!StringUntil.filterPassWord(pwd))
            {
                ToastHelper.ShowToast("密码为非法字符,只允许数字与字母", mContext);
                passwordEdit.requestFocus();
                return;
            }
        }

        Logger.i(bean.toJosn());

        // One progress indicator covers both requests below, and each request reports to its own
        // callback object.
        showProgressBar("正在提交…");
        /// 修改用户信息
        addApiCall(AccountRequest.updateInfo(mContext, new Gson().toJson(bean),
                new ImproveInfoSaveCallBack(this)));

        /// 设置密码
        if(!TextUtils.isEmpty(passwordEdit.getText()))
        {
            // Sent only when a password was typed, and only after it passed the checks above.
            addApiCall(AccountRequest.setPassWord(mContext, passwordEdit.getText().toString(),
                    new ImproveInfoPasswordCallBack(this)));
        }

    }

    /**
     * Copies the chosen index and industry into the activity, then refreshes the industry button
     * text and the submit button state.
     */
    public class MyListCallbackSingleChoice implements MaterialDialog.ListCallbackSingleChoice
    {
        @Override
        public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                                   CharSequence text)
        {
            selectedIndex = which;
            selectedIndustry = groupBean.industrys.get(which);
            if(selectedIndustry != null)
                industryButton.setText(selectedIndustry.industry);
            invokeUpdateSubmitState(ImproveInfoActivity.this);
            return false;
        }
    }

    /**
     * 更新提交按钮的可用状态
     */
    public static void invokeUpdateSubmitState(ImproveInfoActivity activity){
        activity.updateSubmitState();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering here pairs with the registration in onCreate; without it, the bus would
        // keep a reference to the destroyed activity and keep delivering events to it.
        super.onDestroy();
        /// 反注册消息
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取密码输入框
     */
    public static EditText getPasswordEdit(ImproveInfoActivity activity)
    {
        // These getters return the live fields, which are null before findViews has run.
        return activity.passwordEdit;
    }

    /**
     * 获取提交按钮
     */
    public static Button getSubmitButton(ImproveInfoActivity activity)
    {
        return activity.submitButton;
    }
}
