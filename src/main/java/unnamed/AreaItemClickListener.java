/*
 * On a row click, takes the area at that position from the dialog's adapter, passes its name to
 * the dialog's listener, and then dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sydanor.yundaona.customer.client.bean.AreaBean;
import com.sydanor.yundaona.customer.client.ui.dialog.AreaDialog;

public class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaDialog dialog;

    public AreaItemClickListener(AreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's entities list directly, so that list must be in the
        // same order as the rows shown.
        final AreaBean area = AreaDialog.getAdapter(dialog).entities.get(position);
        AreaDialog.getListener(dialog).area(area.areaName);
        dialog.dismiss();
    }
}
