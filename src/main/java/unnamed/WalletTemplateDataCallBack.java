/*
 * Builds the wallet template screen from the server's recharge list. On success the response JSON
 * is converted to a WalletRechargeListBean and stored on the activity. A TemplatePagerAdapter is
 * then created, attached to the view pager, and the tab layout is bound to that pager.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.WalletRechargeListBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WalletTemplateActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

public class WalletTemplateDataCallBack implements ApiCallBack {
    final WalletTemplateActivity activity;

    public WalletTemplateDataCallBack(WalletTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data, String message) throws Exception {
        // The list is stored before the adapter is created a few lines below.
        WalletTemplateActivity.setRechargeList(activity, (WalletRechargeListBean) ConverUtil.jsonToBean(data.toString(), WalletRechargeListBean.class));
        activity.hideProgressBar();

        // activity.new is needed because TemplatePagerAdapter is an inner class bound to this
        // activity instance.
        WalletTemplateActivity.setPagerAdapter(activity, activity.new TemplatePagerAdapter(activity.getSupportFragmentManager()));
        WalletTemplateActivity.getViewPager(activity).setAdapter(WalletTemplateActivity.getPagerAdapter(activity));
        // A limit of 1 keeps one page on each side of the current page alive.
        WalletTemplateActivity.getViewPager(activity).setOffscreenPageLimit(1);
        WalletTemplateActivity.getViewPager(activity).setPagingEnabled(true);

        // Runs after the adapter is set, so the tabs are built from the adapter's pages.
        WalletTemplateActivity.getTabLayout(activity).setupWithViewPager(WalletTemplateActivity.getViewPager(activity));
    }

    /**
     * On failure no page is built; the progress bar is taken down.
     */
    @Override
    public void onFail(int code, String description, JSONObject data) throws Exception {
        activity.hideProgressBar();
    }
}
