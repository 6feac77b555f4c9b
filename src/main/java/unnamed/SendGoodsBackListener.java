package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SendGoodsActivity;

/**
 * Back tap only opens the leave dialog through the activity. No request is made here.
 */
public class SendGoodsBackListener implements View.OnClickListener {
    private final SendGoodsActivity activity;

    public SendGoodsBackListener(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SendGoodsActivity.callShowLeaveDialog(activity);
    }
}
