/*
 * Opens the coupon terms web page named in the stored config when clicked, with a fixed page
 * title.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.helper.WebHelper;
import com.sydanor.yundaona.customer.client.ui.activity.CouponActivity;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

public class CouponProtocolClickListener implements View.OnClickListener {
  final CouponActivity activity;

  public CouponProtocolClickListener(CouponActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View v) {
    ConfigBean configBean=AccountHelper.getConfigBean();
    // A missing config or an empty couponProtocolUrl shows a fixed toast, and the web helper is
    // not called.
    if (configBean == null || TextUtils.isEmpty(configBean.couponProtocolUrl)) {
      ToastHelper.ShowToast("打开失败请退出重试", activity.mContext);
    } else {
      WebHelper.openWeb(activity.mContext, AccountHelper.getConfigBean().couponProtocolUrl, "优惠券说明");
    }
  }
}
