/*
 * Each row gets its own listener holding that row's driver. A click builds a tel: URI from
 * driver.mobile and starts the dial screen from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.CommonDriverAdapter;
import com.sydanor.yundaona.customer.client.bean.DriverBean;

/**
 * Opens the dialer with the common driver's number filled in.
 */
public class CommonDriverCallListener implements View.OnClickListener {
    final CommonDriverAdapter adapter;
    final DriverBean driver;

    public CommonDriverCallListener(CommonDriverAdapter adapter, DriverBean driver) {
        this.adapter = adapter;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        // The number is read when the click happens, so a later change to this driver object is
        // picked up.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driver.mobile));
        CommonDriverAdapter.getContext(adapter).startActivity(intent);
    }
}
