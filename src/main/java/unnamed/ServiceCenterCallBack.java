/*
 * Reads the "menu" array from the reply into a list of strings for the main screen and saves it
 * through CommonHelper.saveServiceCenter; a failure reply is ignored.
 */
package unnamed;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;

import java.util.List;

import org.json.JSONObject;

public class ServiceCenterCallBack implements ApiCallBack {
	final MainActivity activity;

	public ServiceCenterCallBack(MainActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(JSONObject data, String msg) throws Exception {
		// A TypeToken subclass supplies the List<String> generic type that Gson cannot get from
		// the erased class.
		List<String> compainList = new Gson().fromJson(data.getString("menu"), new ServiceCenterTypeToken(this).getType());
		CommonHelper.saveServiceCenter(compainList);
	}
	@Override
	public void onFail(int errorCode, String msg, JSONObject data) throws Exception {

	}
}
