/*
 * Keeps PublishGoodsActivity's step indicator image in step with its ViewPager. Selecting page 0,
 * 1 or 2 shows the matching progress drawable, and scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.PublishGoodsActivity;

public class PublishGoodsPageChangeListener implements ViewPager.OnPageChangeListener {
    final PublishGoodsActivity activity;

    public PublishGoodsPageChangeListener(PublishGoodsActivity activity) {
        this.activity = activity;
    }

    /**
     * Partial scroll offsets are not used; only the page that ends up selected changes the
     * indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 to 2 are mapped; selecting any other page leaves the previous image in
        // place.
        switch (position) {
            case 0:
                PublishGoodsActivity.getProgressView(activity).setImageResource(R.drawable.ic_progress_send_one);
                break;
            case 1:
                PublishGoodsActivity.getProgressView(activity).setImageResource(R.drawable.ic_progress_send_two);
                break;
            case 2:
                PublishGoodsActivity.getProgressView(activity).setImageResource(R.drawable.ic_progress_send_three);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
