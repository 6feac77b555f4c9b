/*
 * Click handler for a banner item on MainHomeFragment: action code 1 opens the bean's URL as a web
 * page titled with the bean's title, 2 starts WalletTemplateActivity, and other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.bean.HomeBannerBean;
import com.sydanor.yundaona.customer.client.helper.WebHelper;
import com.sydanor.yundaona.customer.client.ui.activity.WalletTemplateActivity;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;

public class MainBannerHolderClickListener implements View.OnClickListener {

    /**
     * The holder links back to MainHomeFragment, whose activity serves as the context and launcher
     * for both destinations.
     */
    final MainHomeFragment.HomeBannerHolderVew holder;
    final HomeBannerBean bean;

    public MainBannerHolderClickListener(MainHomeFragment.HomeBannerHolderVew holder, HomeBannerBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.action == 1) {//打开网页
            WebHelper.openWeb(holder.fragment.getActivity(), bean.url, bean.title, bean.title);
        } else if (bean.action == 2) {//跳转钱包
            Intent intent = new Intent(holder.fragment.getActivity(), WalletTemplateActivity.class);
            holder.fragment.startActivity(intent);
        }
    }

}
