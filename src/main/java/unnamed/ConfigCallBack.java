/*
 * On success the "config" JSON string is parsed into a ConfigBean, saved through AccountHelper,
 * and a ConfigSuccessEvent is posted. A failure is ignored, so subscribers hear nothing and the
 * saved config stays as it was.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.eventbus.ConfigSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.CofigIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ConfigCallBack implements ApiCallBack {

    final CofigIntentService service;

    public ConfigCallBack(CofigIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(JSONObject json, String message) throws Exception {
        // getString throws when "config" is missing, which skips both the save and the event.
        ConfigBean config = ConverUtil.jsonToBean(json.getString("config"), ConfigBean.class);
        AccountHelper.saveConfigBean(config);
        EventBus.getDefault().post(new ConfigSuccessEvent());
    }

    @Override
    public void onFail(int code, String message, JSONObject json) throws Exception {

    }
}
