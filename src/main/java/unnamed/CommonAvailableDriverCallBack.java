/*
 * Handles the reply for available common drivers. On success the "drivers" JSON is parsed, stored
 * on the service, saved through AccountHelper, and an AvailableCommonDriversSuccessEvent is
 * posted. On failure the list the service already holds is saved again and no event is posted.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.bean.DriverBean;
import com.sydanor.yundaona.customer.client.eventbus.AvailableCommonDriversSuccessEvent;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.server.CommonAvailableDriverIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class CommonAvailableDriverCallBack implements ApiCallBack {

    final CommonAvailableDriverIntentService service;

    public CommonAvailableDriverCallBack(CommonAvailableDriverIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(JSONObject json, String message) throws Exception {
        // The parsed list is first set on the service and then read back from it for the save, so
        // the service and the saved copy start from the same list.
        CommonAvailableDriverIntentService.setDriverList(service,
                (List<DriverBean>) ConverUtil.jsonToBeanList(json.getString("drivers"), DriverBean.class));
        AccountHelper.saveAvailableCommonDrivers(CommonAvailableDriverIntentService.getDriverList(service));
        EventBus.getDefault().post(new AvailableCommonDriversSuccessEvent());
    }

    @Override
    public void onFail(int code, String message, JSONObject json) throws Exception {
        // Saves whatever list the service currently holds, which may come from an earlier
        // successful call.
        AccountHelper.saveAvailableCommonDrivers(CommonAvailableDriverIntentService.getDriverList(service));
    }
}
