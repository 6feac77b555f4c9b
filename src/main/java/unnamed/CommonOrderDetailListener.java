/*
 * Forwards a view-detail click for a row position fixed at construction to the common order
 * adapter's listener. The click is ignored while no listener is set.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.CommonOrderAdapter;

public class CommonOrderDetailListener implements View.OnClickListener {

    final CommonOrderAdapter adapter;
    final int position;

    public CommonOrderDetailListener(CommonOrderAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (CommonOrderAdapter.getListener(adapter) != null) {
            CommonOrderAdapter.getListener(adapter).viewDetail(position);
        }
    }
}
