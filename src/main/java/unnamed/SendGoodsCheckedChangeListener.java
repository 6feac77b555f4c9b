/*
 * Maps the checked radio button of the send-goods screen to a numeric car type code on the
 * activity. It then asks the activity to choose the fixed-line car for that code.
 */
package unnamed;

import android.widget.RadioGroup;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;

public class SendGoodsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final SendGoodsActivity activity;

    public SendGoodsCheckedChangeListener(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id outside these three cases leaves the stored code unchanged, yet the choice
        // call below still runs.
        switch (checkedId) {
            case R.id.chk_coach:
                SendGoodsActivity.setSelectedCarType(activity, 1);
                break;
            case R.id.chk_four_two:
                SendGoodsActivity.setSelectedCarType(activity, 3);
                break;
            case R.id.chk_two_six:
                SendGoodsActivity.setSelectedCarType(activity, 2);
                break;
        }

        SendGoodsActivity.callChooseFixedLineCar(activity);
    }
}
