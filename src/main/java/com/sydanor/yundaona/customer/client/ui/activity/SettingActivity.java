/*
 * Settings menu made of text rows, each handled in onClick by comparing the clicked view by
 * reference. The rows share through a dialog built from the cached config, open an about page as a
 * web view, run an update check, dial a fixed number, or open ServiceCenterActivity. The update
 * check shows a ProgressDialog, starts UmengUpdateAgent and requests the update config.
 * CheckUpdateCallBack reaches that dialog through getCheckingDialog, and onDestroy clears both the
 * dialog and the update listener.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.dialog.ShareDialogFragment;
import com.umeng.update.UmengUpdateAgent;

import unnamed.SettingFinishClickListener;
import unnamed.CheckUpdateCallBack;

/**
 * 设置界面
 */
public class SettingActivity extends BaseHeadActivity implements View.OnClickListener {
    private TextView shareView;
    private TextView aboutView;
    private TextView checkUpdateView;
    private TextView versionView;
    private TextView serviceView;
    private TextView serviceCenterView;
    private ShareDialogFragment shareDialog;
    private ProgressDialog checkingDialog;

    //供外部回调访问
    public static ProgressDialog getCheckingDialog(SettingActivity activity) {
        return activity.checkingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_setting);
        initViews();
        showHeader();
    }

    private void showHeader(){
        showTitle(R.string.title_activity_setting);
        showBackButton(new SettingFinishClickListener(this));
    }

    private void initViews() {
        shareView = (TextView) findViewById(R.id.share);
        aboutView = (TextView) findViewById(R.id.about);
        checkUpdateView = (TextView) findViewById(R.id.check_update);
        serviceCenterView = (TextView)findViewById(R.id.service_center);
        versionView = (TextView) findViewById(R.id.version);
        serviceView = (TextView)findViewById(R.id.service);

        shareView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        serviceCenterView.setOnClickListener(this);
        checkUpdateView.setOnClickListener(this);
        versionView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == shareView) {
           ConfigBean configBean = AccountHelper.getConfigBean();
            // Sharing needs a loaded config with at least one share setting; otherwise the tap
            // does nothing. The dialog is built once from the first setting and reused on later
            // taps, so a share setting that changes afterwards is not picked up.
            if (null != configBean && null != configBean.getShareSettings() && 0 < configBean.getShareSettings().size()) {
                if (null == shareDialog) {
                    shareDialog = ShareDialogFragment.create(configBean.getShareSettings().get(0));
                }
                shareDialog.show(getSupportFragmentManager(), "share");
            }
        } else if (v == aboutView) {
            ConfigBean configBean = AccountHelper.getConfigBean();
            if (null != configBean && null != configBean.aboutUrl && 0 < configBean.aboutUrl.length()) {
                CommonHelper.openWeb(mContext, configBean.aboutUrl, "关于运到哪");
            }
        } else if (v == checkUpdateView) {
            //检查更新
            checkUpdate();
        } else if (v == serviceView){
            Intent intent =  new Intent(Intent.ACTION_DIAL);
            // Opens the dialer prefilled with the same fixed number used on the service center
            // page, without placing the call.
            Uri data = Uri.parse("tel:" + "4000000000");
            intent.setData(data);
            startActivity(intent);
        }
        else if (v == serviceCenterView){
           //客服中心
            Intent intent = new Intent(mContext, ServiceCenterActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // UmengUpdateAgent is static, so any update listener is cleared to keep it from calling
        // into this destroyed activity. The dialog is dismissed because a dialog left showing on a
        // destroyed activity leaks its window.
        UmengUpdateAgent.setUpdateListener(null);
        if (null != checkingDialog) {
            checkingDialog.dismiss();
            checkingDialog = null;
        }
    }

    private void checkUpdate() {
        // Each check builds a new dialog and overwrites the field, so onDestroy and the callback
        // only ever see the newest one.
        checkingDialog  = new ProgressDialog(mContext);
        checkingDialog.setMessage("正在检查…");
        checkingDialog.show();
        UmengUpdateAgent.update(mContext);
        AccountRequest.getUpdateConfig(mContext, new CheckUpdateCallBack(this));
    }

}
