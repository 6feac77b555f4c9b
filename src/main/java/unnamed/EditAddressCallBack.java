/*
 * Handles the server reply to saving an edited address in AddAddressActivity. On success it shows
 * a fixed toast, parses the returned "site" JSON into an AddressBean, returns its JSON as
 * "extras_address" with RESULT_OK, and finishes. On failure it shows the server message and stays
 * open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.AddAddressActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class EditAddressCallBack implements ApiCallBack{
    private final AddAddressActivity activity;

    public EditAddressCallBack(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        ToastHelper.ShowToast("修改成功", activity.mContext);
        AddressBean address = (AddressBean) ConverUtil.jsonToBean(response.getString("site"), AddressBean.class);
        Intent intent = new Intent();
        intent.putExtra("extras_address", address.toJosn());
        // The caller's "extras_address_index" is echoed back unchanged, so an index of 2 passed in
        // comes back as 2. It is left out when the screen was opened without it.
        if(activity.getIntent() != null && activity.getIntent().hasExtra("extras_address_index")) {
            intent.putExtra("extras_address_index", activity.getIntent()
                    .getExtras().getInt("extras_address_index"));
        }
        // setResult comes before finish so the caller's onActivityResult receives the edited
        // address.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFail(int code, String msg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
    }
}
