/*
 * Shows a confirmation dialog asking whether to phone the driver of the map fragment's current
 * goods; CallDriverDialogCallback does the dialing.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.ui.fragment.MapFragment;

public class CallDriverClickListener implements View.OnClickListener {
    final MapFragment fragment;

    public CallDriverClickListener(MapFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Nothing happens when no goods are loaded or the driver has no mobile number.
        if(MapFragment.getGoods(fragment)!=null&&MapFragment.getGoods(fragment).driverInfo.mobile!=null){
            new MaterialDialog.Builder(fragment.getActivity()).title("拨打"+ MapFragment.getGoods(fragment).driverInfo.name+"电话？").positiveText("确定").negativeText("取消").callback(new CallDriverDialogCallback(this)).show();
        };
    }
}
