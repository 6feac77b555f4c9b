/*
 * The confirm button reads the selected time in milliseconds from the fragment and passes it to
 * mListener.getTimeResult. Only after that does it start the exit animation.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.plug.TimeDialogFragment;

public class TimeDialogConfirmClickListener implements View.OnClickListener {

    final TimeDialogFragment fragment;

    public TimeDialogConfirmClickListener(final TimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        long timeMillis = TimeDialogFragment.selectedTimeOf(fragment);
        fragment.mListener.getTimeResult(timeMillis);
        fragment.outAnim();
    }
}
