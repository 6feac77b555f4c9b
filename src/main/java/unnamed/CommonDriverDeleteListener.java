/*
 * Click handler on a common driver row that opens a confirmation dialog titled with the driver's
 * name. Deletion starts only from that dialog's positive button, through
 * CommonDriverDeleteDialogCallback.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.adapter.CommonDriverAdapter;
import com.sydanor.yundaona.customer.client.bean.DriverBean;

public class CommonDriverDeleteListener implements View.OnClickListener {

    final CommonDriverAdapter driverAdapter;
    final DriverBean driver;
    /**
     * Row index that the delete reply later uses to choose which list entry to remove.
     */
    final int position;

    public CommonDriverDeleteListener(CommonDriverAdapter driverAdapter, DriverBean driver, int i) {
        this.driverAdapter = driverAdapter;
        this.driver = driver;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The dialog text is Chinese: the title puts a delete label before the name, and the two
        // buttons read confirm and cancel.
        new MaterialDialog.Builder(CommonDriverAdapter.getContext(driverAdapter))
                .title("删除" + driver.name)
                .positiveText("确定")
                .negativeText("取消")
                .callback(new CommonDriverDeleteDialogCallback(this))
                .show();
    }
}
