/*
 * Receives the result of an image upload through the OSS SDK callback. On success it sends the
 * company registration request, reading the form fields from the activity and passing a URL built
 * from the uploaded object key, together with a result callback that completes the flow. On
 * failure it hides the progress bar and shows the SDK message.
 */
package unnamed;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;
import com.sydanor.yundaona.customer.client.ui.activity.CompanyRegisterActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.orhanobut.logger.Logger;

public class CompanyRegisterImageUploadCallback extends SaveCallback {
  final CompanyRegisterActivity activity;

  public CompanyRegisterImageUploadCallback(CompanyRegisterActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onSuccess(String objectKey) {
    Logger.i("http://img.example/" + objectKey);
    // Registration is sent only after the upload succeeds, so the image URL always names a stored
    // object. The phone field's text is passed in both the first and fifth argument positions. The
    // progress bar stays up here and is hidden by the result callback.
    activity.addApiCall(AccountRequest.register_company(activity.mContext,
            CompanyRegisterActivity.getPhoneEdit(activity).getText().toString(),
            CompanyRegisterActivity.getPasswordEdit(activity).getText().toString(),
            CompanyRegisterActivity.getCompanyAddressEdit(activity).getText().toString(),
            CompanyRegisterActivity.getPersonNameEdit(activity).getText().toString(),
            CompanyRegisterActivity.getPhoneEdit(activity).getText().toString(),
            CompanyRegisterActivity.getCompanyNameEdit(activity).getText().toString(),
            CompanyRegisterActivity.getRegisterBean(activity). registerType, "http://img.example/" + objectKey, CompanyRegisterActivity.getRegisterBean(activity).id, CompanyRegisterActivity.getVerifyEdit(activity).getText().toString(),new CompanyRegisterResultCallback(this)));
  }

  @Override
  public void onFailure(String s, OSSException e) {
    activity.hideProgressBar();
    ToastHelper.ShowToast(s, activity.mContext);
    e.printStackTrace();
    Logger.i(s);
  }

  @Override
  public void onProgress(String s, int i, int i1) {

  }
}
