/*
 * Handles the server reply to an add-address request sent from AddAddressActivity. On success it
 * shows a fixed toast, parses the returned "site" JSON into an AddressBean, hands that bean's JSON
 * back to the calling screen under "extras_address" with RESULT_OK, and closes the screen. On
 * failure it shows the server message and leaves the screen open.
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

public class AddAddressCallBack implements ApiCallBack{
    private final AddAddressActivity activity;

    public AddAddressCallBack(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        ToastHelper.ShowToast("添加成功", activity.mContext);
        // getString throws if "site" is absent; onSuccess declares Exception, so the error goes to
        // the caller and no result is set.
        AddressBean address = (AddressBean) ConverUtil.jsonToBean(response.getString("site"), AddressBean.class);
        Intent intent = new Intent();
        intent.putExtra("extras_address", address.toJosn());
        // setResult has to run before finish so the caller's onActivityResult receives RESULT_OK
        // together with the address.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFail(int code, String msg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(msg, activity.mContext);
    }

}
