package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.WheelView.OnWheelChangedListener;
import com.sydanor.yundaona.customer.client.WheelView.WheelView;
import com.sydanor.yundaona.customer.client.WheelView.adapters.ArrayWheelAdapter;
import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;

public class TimeWheelChangeListener implements OnWheelChangedListener {

    final TimeDialogFragment fragment;

    public TimeWheelChangeListener(final TimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Day item 0 hides the hour wheel. Item 1 rebuilds the hour items and restores the saved
        // hour, or moves on to tomorrow when today has no slot left. Any later day just shows the
        // wheel with its current items.
        if (TimeDialogFragment.dayWheelOf(fragment).getCurrentItem() == 1) {
            TimeDialogFragment.hourWheelOf(fragment).setVisibility(View.VISIBLE);
            TimeDialogFragment.hourWheelOf(fragment).setViewAdapter(new ArrayWheelAdapter<String>(fragment.getActivity().getApplicationContext(), TimeDialogFragment.hourItemsOf(fragment)));
            // Animated scroll to the stored hour, done after the adapter is replaced.
            TimeDialogFragment.hourWheelOf(fragment).setCurrentItem(TimeDialogFragment.currentHourIndexOf(fragment), true);
            TimeDialogFragment.clampHourWheelOf(fragment);
        } else if (TimeDialogFragment.dayWheelOf(fragment).getCurrentItem() == 0) {
            TimeDialogFragment.hourWheelOf(fragment).setVisibility(View.GONE);
        } else {
            TimeDialogFragment.hourWheelOf(fragment).setVisibility(View.VISIBLE);
        }
    }
}
