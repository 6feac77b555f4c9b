/*
 * Supplies the banner library with new view holders, each an inner HomeBannerHolderVew of the
 * given MainHomeFragment.
 */
package unnamed;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;

public class MainHomeBannerCreator implements CBViewHolderCreator {
    final MainHomeFragment fragment;

    public MainHomeBannerCreator(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return this.newHolderView();
    }

    public MainHomeFragment.HomeBannerHolderVew newHolderView() {
        // Qualified inner-class creation binds each holder to this fragment instance.
        return fragment.new HomeBannerHolderVew();
    }
}
