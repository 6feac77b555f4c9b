/*
 * Reads the "menu" array from the reply as a list of strings and stores it through
 * CommonHelper.saveServiceCenter; a failure reply is ignored.
 */
package unnamed;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.NewMainActivity;

import java.util.List;

import org.json.JSONObject;

public class NewMainServiceCenterCallBack implements ApiCallBack {
	final NewMainActivity activity;

	public NewMainServiceCenterCallBack(NewMainActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(JSONObject data, String msg) throws Exception {
		// The TypeToken subclass carries the generic List<String> type, which Gson needs to build
		// the list despite erasure.
		List<String> compainList = new Gson().fromJson(data.getString("menu"), new NewMainServiceCenterTypeToken(this).getType());
		CommonHelper.saveServiceCenter(compainList);
	}

	@Override
	public void onFail(int errorCode, String msg, JSONObject data) throws Exception {

	}
}
