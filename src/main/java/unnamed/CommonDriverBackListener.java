/*
 * Holds only the activity given at construction and hands every click to it, with no checks and no
 * state of its own.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.CommonDriverActivity;

public class CommonDriverBackListener implements View.OnClickListener {

    final CommonDriverActivity activity;

    public CommonDriverBackListener(CommonDriverActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the click to CommonDriverActivity.performCancel.
     */
    @Override
    public void onClick(View v) {
        CommonDriverActivity.performCancel(activity);
    }

}
