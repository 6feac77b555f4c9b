/*
 * Supplies the banner library with new view holders, each an inner HomeBannerHolderVew bound to
 * the given BannerFragment.
 */
package unnamed;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.sydanor.yundaona.customer.client.ui.fragment.BannerFragment;

public class HomeBannerHolderCreator implements CBViewHolderCreator {
    final BannerFragment fragment;

    public HomeBannerHolderCreator(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return this.newHolderView();
    }

    public BannerFragment.HomeBannerHolderVew newHolderView() {
        // Qualified inner-class creation ties each holder to this fragment instance.
        return fragment.new HomeBannerHolderVew();
    }
}
