/*
 * Handles the route distance reply for the main screen. On success it stores the parsed distance,
 * copies its total into the goods info and requests car types priced for that total. On failure it
 * clears the distance, sets the base price to 0 and shows a tap-to-recalculate prompt in place of
 * the loading view.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.bean.Distance;
import com.sydanor.yundaona.customer.client.bean.GoodsInfoBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.MainActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

public class DistanceCallBack implements ApiCallBack
{
	final MainActivity activity;
	
	public DistanceCallBack(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject data, String msg) throws Exception
	{
		// Goods info is created on demand so totalMile can be written below without a null check.
		if (MainActivity.getGoodsInfo(activity) == null)
		{
			MainActivity.setGoodsInfo(activity, new GoodsInfoBean());
		}
		
		MainActivity.setDistance(activity, (Distance) ConverUtil.jsonToBean(data.getString("distance"), Distance.class));
		MainActivity.getGoodsInfo(activity).totalMile = MainActivity.getDistance(activity).total;
		MainActivity.requestCarTypes(activity, MainActivity.getDistance(activity).total);
	}
	
	@Override
	public void onFail(int errorCode, String msg, JSONObject data) throws Exception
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
