/*
 * After a wheel stops scrolling, asks the fragment to clamp its hour wheel. Starting a scroll does
 * nothing, so the clamp runs once per finished scroll.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.WheelView.OnWheelScrollListener;
import com.sydanor.yundaona.customer.client.WheelView.WheelView;
import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;

public class TimeWheelScrollListener implements OnWheelScrollListener {

    final TimeDialogFragment fragment;

    public TimeWheelScrollListener(final TimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        TimeDialogFragment.clampHourWheelOf(fragment);
    }
}
