/*
 * Copies a checkbox state into the isSelete flag of the car body entry at a fixed position in the
 * adapter's list. It logs the whole list as JSON after each change.
 */
package unnamed;

import android.widget.CompoundButton;

import com.sydanor.yundaona.customer.client.adapter.CarBodyAdatper;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.orhanobut.logger.Logger;

public class CarBodySelectListener implements CompoundButton.OnCheckedChangeListener {

    final int position;
    final CarBodyAdatper carBodyAdapter;

    public CarBodySelectListener(CarBodyAdatper carBodyAdapter, int i) {
        this.carBodyAdapter = carBodyAdapter;
        position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        carBodyAdapter.entities.get(position).isSelete = isChecked;
        // The log shows every entry, not just the one that was toggled.
        Logger.i(ConverUtil.objectToJson(carBodyAdapter.entities));
    }
}
