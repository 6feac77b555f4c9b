/*
 * Handles a tap on one banner by checking the banner's action code. Code 1 opens url with title
 * through CommonHelper.openWeb, code 2 starts WalletTemplateActivity from the fragment, and any
 * other value does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.bean.HomeBannerBean;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.ui.activity.WalletTemplateActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.ViewPageImageFragment;

/**
 * 广告轮播图点击内嵌类
 */
public class BannerClickListener implements View.OnClickListener {

    /**
     * banner父fragment
     */
    final ViewPageImageFragment fragment;
    /**
     * banner对象数据
     */
    final HomeBannerBean bean;
    /**
     * banner跳转链接
     */
    final String url;
    /**
     * banner标题
     */
    final String title;

    public BannerClickListener(ViewPageImageFragment fragment, HomeBannerBean bean,
                               String url, String title) {
        super();
        this.fragment = fragment;
        this.bean = bean;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // action is read on each click rather than at construction, so a later change to bean
        // still takes effect; url and title stay fixed at the values passed in.
        if (bean.action == 1) {
            CommonHelper.openWeb(fragment.getActivity(), url, title);
        } else if (bean.action == 2) {
            Intent intent = new Intent(fragment.getActivity(), WalletTemplateActivity.class);
            fragment.startActivity(intent);
        }
    }
}
