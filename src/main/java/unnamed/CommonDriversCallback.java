/*
 * Fetches the common-driver list for the intent service. It stores the parsed list on the service,
 * persists it, logs the raw JSON and posts an event so listeners can reload. The persisted list
 * always comes from the service's field, read back after it was set.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.eventbus.CommonDriversSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.CommonDriverIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class CommonDriversCallback implements ApiCallBack {
    final CommonDriverIntentService service;

    public CommonDriversCallback(CommonDriverIntentService _service){
        service = _service;
    }
    @Override
    public void onSuccess(JSONObject body, String msg) throws Exception {
        // Parses the "drivers" array and sets it on the service before it is read back for saving.
        // The save then sees the new list.
        CommonDriverIntentService.setDriverList(service,(List<DriverBean>) ConverUtil.jsonToBeanList(body.getString("drivers"), DriverBean.class));
        AccountHelper.saveCommonDrivers(CommonDriverIntentService.getDriverList(service));
        Logger.i(body.getString("drivers"));
        EventBus.getDefault().post(new CommonDriversSuccessEvent());
    }

    @Override
    public void onFail(int code, String msg, JSONObject body) throws Exception {
        // The service list is not changed on failure, so this saves whatever list the service held
        // before the call.
        AccountHelper.saveCommonDrivers(CommonDriverIntentService.getDriverList(service));
    }
}
