/*
 * Keeps the three indicator images of the intro pager in step with the selected page and shows the
 * start button only on the last page. Only onPageSelected acts, and the scroll callbacks are
 * empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.LoadingActivity;

public class LoadingPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoadingActivity activity;

    public LoadingPageChangeListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one indicator gets the selected image per page. A position other than 0, 1 or 2
        // changes nothing, so an added page needs its own branch.
        if (position == 2) {
            LoadingActivity.getFirstIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_normal);
            LoadingActivity.getSecondIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_normal);
            LoadingActivity.getThirdIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_select);
            // Only position 2, the third page, reveals the start button.
            LoadingActivity.getStartButton(activity).setVisibility(View.VISIBLE);
        } else if (position == 1) {
            LoadingActivity.getFirstIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_normal);
            LoadingActivity.getSecondIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_select);
            LoadingActivity.getThirdIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_normal);
            // Hidden again on pages 0 and 1, so swiping back from the last page removes the
            // button.
            LoadingActivity.getStartButton(activity).setVisibility(View.GONE);
        } else if (position == 0) {
            LoadingActivity.getFirstIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_select);
            LoadingActivity.getSecondIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_normal);
            LoadingActivity.getThirdIndicator(activity).setImageResource(R.drawable.ic_loading_indicator_normal);
            LoadingActivity.getStartButton(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
