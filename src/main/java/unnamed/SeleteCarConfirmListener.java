/*
 * Confirms the car selection. The first group flagged as selected goes into "extras_car" as JSON,
 * and the whole list goes under the activity's EXTRAS_DATA key. Both are set as an OK result
 * before the screen finishes. With no selected group, a toast asks the user to pick a body type
 * and the screen stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.SeleteCarActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

public class SeleteCarConfirmListener implements View.OnClickListener {
    private final SeleteCarActivity activity;

    public SeleteCarConfirmListener(SeleteCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        boolean flag = false;
        // Only the first selected group is returned, because the loop breaks right after setting
        // the result.
        for (int i = 0; i < SeleteCarActivity.getAdapter(activity).entities.size(); i++) {
            if (SeleteCarActivity.getAdapter(activity).entities.get(i).isSelete) {
                flag = true;
                Intent intent = new Intent();
                intent.putExtra("extras_car", ConverUtil.objectToJson(SeleteCarActivity.getAdapter(activity).entities.get(i)));
                intent.putExtra(SeleteCarActivity.EXTRAS_DATA, ConverUtil.objectToJson(SeleteCarActivity.getAdapter(activity).entities));
                activity.setResult(Activity.RESULT_OK, intent);
                break;
            }
        }

        if (flag) {
            activity.finish();
        } else {
            // The result is left unset here, so the screen keeps running until a group is chosen.
            ToastHelper.ShowToast("请选择一种车体", activity.mContext);
        }
    }
}
