/*
 * Runs the company sign-up form. It reads an account bean passed in as JSON, collects account,
 * contact and company fields, sends an SMS verification code and captures a photo with the camera.
 * Submitting checks the fields in a fixed order, then uploads the photo in the background through
 * the OSS SDK and hands the outcome to CompanyRegisterImageUploadCallback. The photo lives in
 * photoFile, while oldFile keeps the last photo that had content so a cancelled capture can fall
 * back to it. Both paths survive activity recreation through the saved-state bundle.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.sydanor.yundaona.customer.client.Config;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.RegisterBean;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.dialog.RegisterSamplePhotoDialog;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.FileUtil;
import com.sydanor.yundaona.customer.client.utils.ImageUtil;
import com.sydanor.yundaona.customer.client.utils.MD5Util;
import com.sydanor.yundaona.customer.client.utils.StringUntil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.CompanyRegisterCountDownTimer;
import unnamed.CompanyRegisterImageUploadCallback;
import unnamed.CompanyRegisterBackListener;
import unnamed.CompanyRegisterToastCallback;

public class CompanyRegisterActivity extends BaseHeadActivity implements View.OnClickListener {

    /**
     * Sent as the code type with each SMS code request; nothing in this class changes it.
     */
    private int smsType = 1;
    /**
     * Parsed from the launching intent in initViews. It stays null when that extra is missing, and
     * validateAndSubmit then refuses to upload.
     */
    private RegisterBean registerBean;

    private EditText passwordEdit;//密码
    private EditText passwordRepeatEdit;//重复密码

    private EditText personNameEdit;//姓名
    private EditText phoneEdit;
    private Button verifyButton;
    private EditText verifyEdit;
    private EditText companyNameEdit;
    private EditText companyAddressEdit;
    private TextView takePhotoView;
    private ImageView photoView;
    private TextView photoSampleView;
    private Button submitButton;
    /**
     * The file the camera writes into. Each takePhoto call replaces it with a new file, and
     * onCreate restores it from saved state.
     */
    private File photoFile;
    /**
     * The previous photo file that had content, kept so a cancelled capture can go back to it.
     * Unlike the other fields, it is public.
     */
    public File oldFile;
    private TextView agreementText;//服务协议
    private CountDownTimer countDownTimer;

    /**
     * Static accessors that let code outside this class reach the private views, the bean and the
     * close methods. Each one only reads the field or calls the method on the given instance.
     */
    public static void closePageFor(CompanyRegisterActivity companyRegisterActivity) {
        companyRegisterActivity.closePage();
    }

    public static Button getVerifyButton(CompanyRegisterActivity companyRegisterActivity) {
        return companyRegisterActivity.verifyButton;
    }

    public static EditText getPhoneEdit(CompanyRegisterActivity companyRegisterActivity) {
        return companyRegisterActivity.phoneEdit;
    }

    public static EditText getPasswordEdit(CompanyRegisterActivity companyRegisterActivity) {
        return companyRegisterActivity.passwordEdit;
    }

    public static EditText getCompanyAddressEdit(CompanyRegisterActivity companyRegisterActivity) {
        return companyRegisterActivity.companyAddressEdit;
    }

    public static EditText getPersonNameEdit(CompanyRegisterActivity companyRegisterActivity) {
        return companyRegisterActivity.personNameEdit;
    }

    public static EditText getCompanyNameEdit(CompanyRegisterActivity companyRegisterActivity) {
        return companyRegisterActivity.companyNameEdit;
    }

    public static RegisterBean getRegisterBean(CompanyRegisterActivity companyRegisterActivity) {
        return companyRegisterActivity.registerBean;
    }

    public static EditText getVerifyEdit(CompanyRegisterActivity companyRegisterActivity) {
        return companyRegisterActivity.verifyEdit;
    }

    public static void finishPageFor(CompanyRegisterActivity companyRegisterActivity) {
        companyRegisterActivity.finishPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paths are restored before any view exists because the camera app can cause this activity
        // to be recreated, and onActivityResult then needs photoFile to point at the file the
        // camera wrote.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("file")) {
                photoFile = new File(savedInstanceState.getString("file"));
            }
            if (savedInstanceState.containsKey("oldfile")) {
                oldFile = new File(savedInstanceState.getString("oldfile"));
            }
        }
        setContentView(R.layout.activity_company_register);

        showTitle(R.string.title_company_register);
        showBackButton(new CompanyRegisterBackListener(this));
        // findViews binds the views and must run before initViews, which attaches listeners to
        // them.
        this.findViews();
        this.initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存创建的临时文件路径
        if (photoFile != null) {
            // These keys must match the ones onCreate reads, or the capture file is lost when the
            // activity is recreated while the camera is open.
            outState.putString("file", photoFile.getPath());
        }
        if (oldFile != null) {
            outState.putString("oldfile", oldFile.getPath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * Used by the back key and by closePageFor. It only finishes the activity, the same as
     * finishPage.
     */
    private void closePage() {
        finish();

    }

    private void initViews() {
        // The bean arrives as a JSON string under RegisterTwoActivity's extra key and is turned
        // back into a RegisterBean.
        if (getIntent().hasExtra(RegisterTwoActivity.EXTRA_BEAN)) {
            registerBean = (RegisterBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(RegisterTwoActivity.EXTRA_BEAN), RegisterBean.class);
            Logger.i(registerBean.toJosn());
        }

        verifyButton.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        photoSampleView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        //初始化倒计时
        countDownTimer = new CompanyRegisterCountDownTimer(this, 60000L, 1000L);

    }

    //获取控件
    private void findViews() {
        passwordEdit = (EditText) this.findViewById(R.id.account_pass_word);
        passwordRepeatEdit = (EditText) this.findViewById(R.id.password_repeat);
        personNameEdit = (EditText) this.findViewById(R.id.person_name);
        phoneEdit = (EditText) this.findViewById(R.id.person_phone);
        verifyButton = (Button) this.findViewById(R.id.verify_btn);
        verifyEdit = (EditText) this.findViewById(R.id.verify);
        companyNameEdit = (EditText) this.findViewById(R.id.company_name);
        companyAddressEdit = (EditText) this.findViewById(R.id.company_address);
        takePhotoView = (TextView) this.findViewById(R.id.take_photo);
        photoView = (ImageView) this.findViewById(R.id.photo_view);
        photoSampleView = (TextView) this.findViewById(R.id.photo_sample);
        submitButton = (Button) this.findViewById(R.id.submit);
        agreementText = (TextView) this.findViewById(R.id.service_agreement);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(String.format("requestCode:%d,resultCode:%d", requestCode, resultCode));
        // Request code 101 is the one takePhoto uses. On success the image is decoded at reduced
        // size, bounded by Config.APPROVE_PHOTO_WIDTH on both sides, and written back over the
        // same file, so the preview and the later upload both use the smaller image.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // An empty file means the camera wrote nothing, so nothing is decoded or previewed.
            if (photoFile.length() > 0) {
                Bitmap b = ImageUtil.getSmallBitmap(photoFile.getPath(), Config.APPROVE_PHOTO_WIDTH, Config.APPROVE_PHOTO_WIDTH);
                // If saving fails, the stack trace is printed and the preview still shows whatever
                // the file holds.
                try {
                    ImageUtil.saveBitmapToFile(photoFile.getPath(), b);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                showPhotoPreview();
                Logger.i("file.length():" + photoFile.length());
                // The downscaled bitmap is recycled only after the file is written, because the
                // preview decodes its own copy from disk.
                b.recycle();
            }

        }

        // A cancelled capture drops the file made for it, and falls back to the previous photo if
        // it still has content.
        if (requestCode == 101 && resultCode == RESULT_CANCELED) {
            if (photoFile != null) {
                photoFile.delete();
            }
            if (oldFile != null && oldFile.length() > 0) {
                photoFile = oldFile;
            }
        }

    }

    /**
     * Decodes the file again at the size given by photoView's layout params. Does nothing when
     * there is no file or the file is empty.
     */
    private void showPhotoPreview() {
        if (photoFile != null && photoFile.length() > 0) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setAdjustViewBounds(true);
            photoView.setImageBitmap(ImageUtil.getSmallBitmap(photoFile.getPath(), photoView.getLayoutParams().width, photoView.getLayoutParams().height));
        }
    }

    /**
     * 上传照片
     */
    private void uploadPhoto() {
        // The progress bar is shown first because the upload runs in the background and ends in
        // the callback.
        showProgressBar("正在提交…");
        try {
            OSSService ossService = OSSServiceProvider.getService();
            // The object key is the MD5Util.md5 result of the phone text, the text "_register_"
            // and the current time in milliseconds, followed by ".jpg". Repeated uploads from the
            // same phone therefore get different keys.
            OSSFile ossFile = ossService.getOssFile(ossService.getOssBucket("ydn56-images"), MD5Util.md5(phoneEdit.getText().toString() + "_register_" + System.currentTimeMillis()) + ".jpg");
            ossFile.setUploadFilePath(photoFile.getPath(), "image/jpg");
            ossFile.uploadInBackground(new CompanyRegisterImageUploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastHelper.ShowToast("找不到本地图片", mContext);
        }
    }


    @Override
    public void onClick(View view) {
        // The verify branch checks that the phone field is not empty and that its trimmed text
        // passes StringUntil.isMobileNO before anything is sent.
        if (view.getId() == verifyButton.getId()) {
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                ToastHelper.ShowToast("电话不能为空", mContext);
            } else if (!StringUntil.isMobileNO(phoneEdit.getText().toString().trim())) {
                ToastHelper.ShowToast("号码无效", mContext);
            } else {
                // The button is disabled and the countdown started before the request, so another
                // tap cannot ask for a second code while the first is pending.
                verifyButton.setEnabled(false);
                countDownTimer.start();
                addApiCall(AccountRequest.sendSmsCode(mContext, phoneEdit.getText().toString(), smsType, new CompanyRegisterToastCallback(this)));
            }
        } else if (view == submitButton) {
            validateAndSubmit();
        } else if (view.getId() == photoView.getId()) {
            takePhoto();
        } else if (view.getId() == takePhotoView.getId()) {
            takePhoto();
        } else if (view == photoSampleView) {
            RegisterSamplePhotoDialog.show(mContext);
        } else if (view == agreementText) {
            CommonHelper.openAgreement(mContext);
        }

    }

    /**
     * 信息验证
     */
    private void validateAndSubmit() {
        // Checks run in this order and only the first failure is shown; for example, an empty
        // password hides every other error. The emptiness checks use untrimmed text, but the
        // password match compares trimmed text, so "abc " and "abc" count as equal.
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastHelper.ShowToast("密码不能为空", mContext);
        } else if (TextUtils.isEmpty(personNameEdit.getText())) {
            ToastHelper.ShowToast("联系人不能为空", mContext);
        } else if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastHelper.ShowToast("联系人号码不能为空", mContext);
        } else if (TextUtils.isEmpty(verifyEdit.getText())) {
            ToastHelper.ShowToast("验证码不能为空", mContext);
        } else if (TextUtils.isEmpty(companyNameEdit.getText())) {
            ToastHelper.ShowToast("公司全称不能为空", mContext);
        } else if (TextUtils.isEmpty(companyAddressEdit.getText())) {
            ToastHelper.ShowToast("公司地址不能为空", mContext);
        } else if (!passwordEdit.getText().toString().trim().equals(passwordRepeatEdit.getText().toString().trim())) {
            ToastHelper.ShowToast("两次密码不一致", mContext);
        } else if (registerBean == null) {
            ToastHelper.ShowToast("未知错误", mContext);
        } else if (photoFile == null) {
            ToastHelper.ShowToast("请拍摄照片", mContext);
        } else {
            // Reached only after every check passes. What follows the upload is left to
            // CompanyRegisterImageUploadCallback.
            uploadPhoto();
        }
    }

    private void takePhoto() {
        // The current file is kept so the catch below can restore it when no camera app exists.
        File previousFile = photoFile;
        try {
            // Only a file with content becomes the fallback, so an empty capture never replaces a
            // good previous photo.
            if (photoFile != null && photoFile.length() > 0) {
                oldFile = photoFile;
            }
            // A new file is made for each capture. The camera is told to write into it through the
            // "output" extra, and onActivityResult matches request code 101.
            photoFile = FileUtil.createImageFile(mContext);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(photoFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            // No camera app took the capture, so its file is dropped and the previous photo stays.
            photoFile.delete();
            photoFile = previousFile;
            ToastHelper.ShowToast("无法打开相机", mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from running after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void finishPage() {
        finish();
    }
}
