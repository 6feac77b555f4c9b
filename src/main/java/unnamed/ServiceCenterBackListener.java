/*
 * Click handler that finishes the service center activity it holds, closing that screen without
 * setting a result.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.ServiceCenterActivity;

public class ServiceCenterBackListener implements View.OnClickListener {
    private final ServiceCenterActivity activity;

    public ServiceCenterBackListener(ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
