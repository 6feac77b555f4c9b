/*
 * Handles the reply to a config request for a PublicGoodsTwoFragment. On success it parses the
 * response's config string into a ConfigBean with ConverUtil, stores it on the fragment and saves
 * it through AccountHelper. A failure is ignored and leaves the current config in place.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.PublicGoodsTwoFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

/**
 * 拉取配置接口回调
 */
public class PublicGoodsConfigCallback implements ApiCallBack {
    /**
     * 包含该回调结构的fragment
     */
    final PublicGoodsTwoFragment fragment;

    public PublicGoodsConfigCallback(PublicGoodsTwoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        // getString throws a JSONException when config is absent, and that exception leaves
        // onSuccess because the method declares throws Exception.
        PublicGoodsTwoFragment.setConfigBean(fragment, (ConfigBean) ConverUtil.jsonToBean(response.getString("config"),
                ConfigBean.class));
        AccountHelper.saveConfigBean(PublicGoodsTwoFragment.getConfigBean(fragment));
    }

    @Override
    public void onFail(int error, String msg, JSONObject response) throws Exception {
    }
}
