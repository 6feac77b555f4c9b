/*
 * Shows and edits the signed-in user's account info, read from AccountHelper.getUser() and
 * rendered by showUserInfo. Each row opens an editor: UserInfoUpdateActivity for text fields,
 * SetPassWordActivity or a change-password menu, AddContactPhoneActivity, AddressMapActivity for a
 * result, or list dialogs for area and then industry. Area and industry groups come from an
 * AccountRequest.getAreaAndIndusry call. The fields groups, selectedGroup, selectedAreaIndex and
 * user are exposed through the static helpers to the separately defined listeners and callbacks. A
 * UserInfoRefreshEvent redraws from the cached user, a TestEventbus event closes the page, and a
 * missing user closes it as well.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.bean.GroupBean;
import com.sydanor.yundaona.customer.client.bean.LatLng;
import com.sydanor.yundaona.customer.client.bean.UserBean;
import com.sydanor.yundaona.customer.client.eventbus.TestEventbus;
import com.sydanor.yundaona.customer.client.eventbus.UserInfoRefreshEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.dialog.CommonMenuDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.List;

import unnamed.LogoutDialogListener;
import unnamed.ChangePasswordMenuListener;
import unnamed.GroupSelectionListener;
import unnamed.SetLocationCallBack;
import unnamed.IndustrySelectionListener;
import unnamed.UserInfoBackClickListener;
import unnamed.AddSalesManLongClickListener;
import unnamed.GroupListCallBack;

/**
 * 个人信息设置界面
 */
public class UserInfoEditeActivity extends BaseHeadActivity implements View.OnClickListener {
    //请求码
    private static int addressRequestCode = 7;
    private LinearLayout companyAreaLayout;
    private   RelativeLayout userHeadArea;
    private   SimpleDraweeView avatarView;
    private   TextView phoneView;
    private   TextView phoneNameView;
    private   TextView userLevelView;
    private  TextView accountView;
    private TextView accountNameView;
    private TextView passwordView;
    private TextView passwordNameView;
    private TextView accountTypeView;
    private TextView accountTypeNameView;
    private TextView companyAddressView;
    private TextView companyAddressNameView;
    private TextView contactManView;
    private TextView contactManNameView;
    private TextView contactPhoneView;
    private TextView contactPhoneNameView;
    private Button logoutButton;
    //配置选择的地区索引
    private int selectedAreaIndex = 0;
    /**
     * Null until the area and industry request fills it through setGroups. The area dialog is not
     * shown while it is null or empty.
     */
    private    List<GroupBean> groups;
    private GroupBean selectedGroup;
    private UserBean user;
    private Boolean pendingRefresh = false;

    //供外部监听器访问
    public static int setSelectedAreaIndex(UserInfoEditeActivity activity, int index) {
        activity.selectedAreaIndex = index;
        return index;
    }

    public static GroupBean setSelectedGroup(UserInfoEditeActivity activity, GroupBean group) {
        activity.selectedGroup = group;
        return group;
    }

    public static List<GroupBean> getGroups(UserInfoEditeActivity activity) {
        return activity.groups;
    }

    public static List<GroupBean> setGroups(UserInfoEditeActivity activity, List<GroupBean> groups) {
        activity.groups = groups;
        return groups;
    }

    public static GroupBean getSelectedGroup(UserInfoEditeActivity activity) {
        return activity.selectedGroup;
    }

    public static void openIndustryDialog(UserInfoEditeActivity activity, GroupBean groupBean) {
        activity.showIndustryDialog(groupBean);
    }

    public static UserBean getUser(UserInfoEditeActivity activity) {
        return activity.user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_user_info_edite);
        //获取用户信息
        user = AccountHelper.getUser();
        // findViews must come before setUpPage, which attaches listeners to the views and fills
        // them. EventBus registration comes last, after the page is built, and onDestroy undoes
        // it.
        findViews();
        setUpPage();
        EventBus.getDefault().register(this);
    }
    /**
     * EventBus delivers this on the main thread, so showUserInfo can touch views directly. It
     * reads the user again from AccountHelper, not from the event.
     */
    public void onEventMainThread(UserInfoRefreshEvent event) {
        showUserInfo();
    }
    public void onEventMainThread(TestEventbus eventbus) {

        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

        // Only the logout button is matched by id; every other row is matched by reference. The
        // cancel button passes a null listener, so it only closes the dialog.
        if (v.getId() == logoutButton.getId()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("退出当前账号？");
            builder.setPositiveButton("确定",new LogoutDialogListener(this));
            builder.setNegativeButton("取消", null);
            builder.show();
        } else if (passwordView.getId() == v.getId()) {
            if (user.isSetPass) {
                // 已经设置过密码, 显示密码修改的对话框

                new CommonMenuDialog(mContext, new ChangePasswordMenuListener(this),
                        new String[]{"通过旧密码修改", "通过手机验证方式"}).show();
            } else {
                // 去设置密码
                startActivity(new Intent(mContext, SetPassWordActivity.class));
            }
        } else if (accountTypeView == v) {
            //选择地区
            final  MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);

            // min_size is the group count, or 0 when the groups have not loaded, in which case the
            // tap does nothing. With 3 groups, items gets 3 area names, the row at
            // selectedAreaIndex starts checked, and the choice goes to GroupSelectionListener.
            // Names are filled in only when user is non-null; otherwise the dialog shows empty
            // rows.
            int min_size = (null == groups || 0 == groups.size()) ? 0 : groups.size();
            if (min_size > 0){
                CharSequence[] items = new CharSequence[min_size];

                if (null != user) {
                    for (int i = 0; i < groups.size(); i++) {
                        items[i] = groups.get(i).areaName;
                    }
                }
                builder.items(items)
                        .itemsCallbackSingleChoice(selectedAreaIndex, new GroupSelectionListener(this));

                builder.show();
            }
        } else if (v == contactManView){
            // The last argument becomes the field name in the JSON body that
            // UserInfoUpdateActivity submits. The title string also selects that editor's mode.
            UserInfoUpdateActivity.open(mContext, "联系人", user.contact, "contact");
        } else if(v == contactPhoneView){
            Intent intent = new Intent(this, AddContactPhoneActivity.class);
            startActivity(intent);

        } else if(v == companyAddressView){
            // The picked address comes back in onActivityResult, matched by addressRequestCode.
            startActivityForResult(new Intent(mContext, AddressMapActivity.class), addressRequestCode);
        } else if (v == accountView) {
            UserInfoUpdateActivity.open(mContext, "账户名", user.name, "name");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is handled. The address arrives as a JSON
        // string under AddressMapActivity.EXTRA_ADDRESS and is parsed into an AddressBean, and a
        // null bean is ignored.
        if (requestCode == addressRequestCode && resultCode == RESULT_OK && null != data) {
            AddressBean addressBean = ConverUtil.jsonToBean(data.getExtras().getString(
                    AddressMapActivity.EXTRA_ADDRESS), AddressBean.class);
            if (null != addressBean) {
                updateAddress(new LatLng(addressBean.addressInfo.lat, addressBean.addressInfo.lng), addressBean.addressInfo.site);
            }
        }
    }
    private void updateAddress(LatLng location, String value) {
        // Builds a one-field JSON body, where JSONObject.quote adds the surrounding quotes and
        // escapes the text, so a site of A"B becomes {"address":"A\"B"}. The coordinates are not
        // in the body; they are passed to SetLocationCallBack instead.
        addApiCall(AccountRequest.updateInfo(mContext, String.format("{\"%s\":%s}", "address", JSONObject.quote(value)),
                new SetLocationCallBack(this,location)));

    }

    private void showIndustryDialog(final GroupBean groupBean) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        // Adds one row per industry of the chosen group, with the first row preselected.
        // IndustrySelectionListener is given the group along with this activity.
        CharSequence[] items = new CharSequence[groupBean.industrys.size()];
        if (null != user) {
            for (int i = 0; i < groupBean.industrys.size(); i++) {
                items[i] = groupBean.industrys.get(i).industry;
            }
        }

        builder.items(items)
                .itemsCallbackSingleChoice(0, new IndustrySelectionListener(this,groupBean));
        builder.show();
    }
    private void setUpPage(){
        //设置头部
        showTitle("账号信息");

        showBackButton(new UserInfoBackClickListener(this));

        // logoutButton already got this listener in findViews, and setting it again only replaces
        // it.
        logoutButton.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        accountTypeView.setOnClickListener(this);
        accountView.setOnClickListener(this);


        user = AccountHelper.getUser();
        logoutButton.setOnLongClickListener(new AddSalesManLongClickListener(this));

        //获取地区与行业
        addApiCall(AccountRequest.getAreaAndIndusry(mContext, new GroupListCallBack(this)));
        // Runs right away with the cached user and does not wait for the group request started
        // above.
        showUserInfo();

    }
    private void showUserInfo() {
        // Reads the cached user again on every call, so each redraw shows whatever AccountHelper
        // holds at that moment. With no user, the page closes.
        user = AccountHelper.getUser();
        if (null == user) {
            finish();
        } else {
            if (user.isSetPass) {
                // 已经设置密码
                passwordNameView.setText("修改");
            } else {

                passwordNameView.setText("未设置");
            }

            // clientType 1 hides the company area and skips bindCompanyViews, so the address,
            // contact and phone rows get no click listeners. Any other value shows those rows and
            // wires them.
            if(user.clientType == 1){
                companyAreaLayout.setVisibility(View.GONE);
            } else {
                companyAreaLayout.setVisibility(View.VISIBLE);
                bindCompanyViews();
            }


            accountTypeNameView.setText(user.areaName + " " + user.industry);
            accountNameView.setText(user.name);
            phoneNameView.setText(user.mobile);
            // Levels 2 and 3 map to the two service tiers; level 1 and any unknown value show the
            // ordinary-user label.
            if (user.level == 1) {
                userLevelView.setText("普通用户");
            } else if(user.level == 2){
                userLevelView.setText("白钻服务");
            } else if(user.level == 3){
                userLevelView.setText("金钻服务");
            } else {
                userLevelView.setText("普通用户");
            }
        }
    }
    private void bindCompanyViews() {
        companyAddressNameView.setText(user.address);
        contactManNameView.setText(user.contact);
        // An empty contact phone falls back to the account's mobile number.
        if(TextUtils.isEmpty(user.phone)){
            contactPhoneNameView.setText(user.mobile);
        } else {
            contactPhoneNameView.setText(user.phone);
        }

        companyAddressView.setOnClickListener(this);
        contactManView.setOnClickListener(this);
        contactPhoneView.setOnClickListener(this);
    }

    private void  findViews(){
        //用户区域
        userHeadArea = (RelativeLayout) findViewById(R.id.user_head_area);
        //用户头像
        avatarView  = (SimpleDraweeView) findViewById(R.id.avatar);
        //手机号
        phoneView = (TextView) findViewById(R.id.phone);
        //手机号码
        phoneNameView = (TextView)findViewById(R.id.phoneName);
        //用户等级
        userLevelView = (TextView) findViewById(R.id.user_level);
        //账号,账号监听事件
        accountView = (TextView) findViewById(R.id.account);
        //账户名
        accountNameView = (TextView) findViewById(R.id.accountName);
        //密码
        passwordView = (TextView) findViewById(R.id.password);
        //修改
        passwordNameView = (TextView) findViewById(R.id.passwordName);
        //账号类型   账号类型事件
        accountTypeView = (TextView) findViewById(R.id.accountType);
        //地区与行业
        accountTypeNameView = (TextView) findViewById(R.id.accountTypeName);

        //公司信息区域
        companyAreaLayout = (LinearLayout) findViewById(R.id.companyArea);
        //地址
        companyAddressView = (TextView)findViewById(R.id.companyAddress);
        //详细地址
        companyAddressNameView = (TextView)findViewById(R.id.companyAddressName);
        //联系人
        contactManView = (TextView) findViewById(R.id.contactMan);
        //详细联系人
        contactManNameView = (TextView) findViewById(R.id.contactManName);
        //联系电话
        contactPhoneView = (TextView) findViewById(R.id.contactPhone);
        //详细联系电话
        contactPhoneNameView = (TextView) findViewById(R.id.contactPhoneName);
        logoutButton = (Button)findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
    }
}
