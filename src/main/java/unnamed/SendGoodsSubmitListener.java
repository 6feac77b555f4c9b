package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;

/**
 * Submit tap only opens the leave dialog through the activity. No request is made here.
 */
public class SendGoodsSubmitListener implements View.OnClickListener {
    private final SendGoodsActivity activity;

    public SendGoodsSubmitListener(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SendGoodsActivity.callShowLeaveDialog(activity);
    }
}
