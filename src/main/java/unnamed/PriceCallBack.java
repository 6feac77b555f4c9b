/*
 * Handles the car-type price reply for the main screen. The parsed "price" list is stored and the
 * price refreshed at once. The swap from the loading view to the price detail waits for a minimum
 * time since startTime, using PriceViewRunnable when needed. On failure it clears the distance,
 * zeros the base price and shows a tap-to-recalculate prompt.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.sydanor.yundaona.customer.client.bean.CarTypeBean;
import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceCallBack implements ApiCallBack {
	final MainActivity activity;
	/**
	 * Time the request began, on the same clock as System.currentTimeMillis.
	 */
	final long startTime;

	public PriceCallBack(MainActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	public void onSuccess(JSONObject data, String msg)
			throws JSONException
	{
		// 加载界面至少显示到指定时长后再切换为价格详情
			long endTime = System.currentTimeMillis();
			long between = endTime - startTime;
			if (between > MainActivity.getIntervalMillis(activity))
			{
				MainActivity.getLoadingLayout(activity).setVisibility(View.GONE);
				MainActivity.getPriceDetailView(activity).setVisibility(View.VISIBLE);
				
			}
			else
			{
				// With an interval of 1500 ms and 600 ms passed, the swap is posted 900 ms later;
				// equal times take this branch with a delay of 0.
				Handler handler = new Handler();
				handler.postDelayed(
						new PriceViewRunnable(this),
						MainActivity.getIntervalMillis(activity) - between);
			}

			MainActivity.setCarTypes(activity, (List) ConverUtil.jsonToBeanList(
					data.getString("price"), CarTypeBean.class));
			MainActivity.refreshCarTypePrice(activity);
		}

	public void onFail(int errorCode, String msg, JSONObject data)
			throws Exception
	{
		if (MainActivity.getDistance(activity) != null)
		{
			MainActivity.setDistance(activity, (Distance) null);
		}

		 MainActivity.setBasePrice(activity, 0);
		MainActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		MainActivity.getPriceDetailView(activity).setVisibility(View.VISIBLE);
		MainActivity.getPriceDetailView(activity).setText("点击重新计算价格");
	}
}
