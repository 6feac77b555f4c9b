/*
 * Handles the configuration reply for the second publish-goods step. It parses the "config" JSON
 * string into a ConfigBean, stores it on the fragment and then saves the same object through
 * AccountHelper. On failure it only shows the error text.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsTwoFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import org.json.JSONObject;

public class ConfigCallback implements ApiCallBack {
    final PublicGoodsTwoFragment fragment;

    public ConfigCallback(PublicGoodsTwoFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        PublicGoodsTwoFragment.setConfigBean(fragment, (ConfigBean) ConverUtil.jsonToBean(response.getString("config"),ConfigBean.class));
        // Saving it through AccountHelper lets other code, such as DriverInfoCallback, read it
        // later with getConfigBean.
        AccountHelper.saveConfigBean(PublicGoodsTwoFragment.getConfigBean(fragment));
    }

    @Override
    public void onFail(int errCode, String errMsg, JSONObject response) throws Exception {
        ToastHelper.ShowToast(errMsg,fragment.getActivity());
    }
}
