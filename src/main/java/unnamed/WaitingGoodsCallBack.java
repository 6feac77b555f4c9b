/*
 * Applies the goods details fetched for the waiting screen. The parsed goods are stored on the
 * activity, and their countdown value then chooses between a timed-out layout and a
 * running-countdown layout. Both paths end by binding the map and refreshing the driver position
 * from the stored goods. On failure only the loading indicator is hidden.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.activity.WaitingActivity;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import org.json.JSONObject;

public class WaitingGoodsCallBack implements ApiCallBack
{
	final WaitingActivity activity;

	public WaitingGoodsCallBack(WaitingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject jo, String msg) throws Exception
	{
		activity.hideLoading();
		WaitingActivity.setGoods(activity, (GoodsBean) ConverUtil.jsonToBean(jo.getString("goods"), GoodsBean.class));
		// A countdown of zero or less means the wait has run out. The timeout and cancel panels
		// show, with a tip that the platform keeps looking for a vehicle, and no countdown is
		// started.
		if (WaitingActivity.getGoods(activity).countdown <= 0L)
		{
			WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
			WaitingActivity.getCountdownLayout(activity).setVisibility(View.GONE);
			WaitingActivity.getTimeoutLayout(activity).setVisibility(View.VISIBLE);
			WaitingActivity.getCancelLayout(activity).setVisibility(View.VISIBLE);
			WaitingActivity.getCancelTipView(activity).setText("*如果不取消运单 平台会继续为你找车");
			WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);
		} else
		{
			WaitingActivity.getDriverLayout(activity).setVisibility(View.VISIBLE);
			WaitingActivity.getCountdownLayout(activity).setVisibility(View.VISIBLE);
			WaitingActivity.getTimeoutLayout(activity).setVisibility(View.GONE);
			WaitingActivity.getStatusLayout(activity).setVisibility(View.GONE);
			WaitingActivity.getCancelLayout(activity).setVisibility(View.VISIBLE);
			// Without config, the cancel tip shows a fetch-failed notice in place of the timeout
			// minutes and the cancellation fee.
			if (WaitingActivity.getConfig(activity) != null)
			{
				String txt = String
						.format("如在司机已接单<font color='#fd9527'>%d分钟</font>后取消运单，将收取你%d元放空费",
								Integer.valueOf(WaitingActivity.getConfig(activity).cancelOrderTimeout),
								Integer.valueOf(WaitingActivity.getConfig(activity).cancelPayout));
				WaitingActivity.getCancelTipView(activity).setText(Html.fromHtml(txt));
			} else
			{
				WaitingActivity.getCancelTipView(activity).setText("配置信息获取失败");
			}
			WaitingActivity.startCountdown(activity, WaitingActivity.getGoods(activity).countdown);
		}
		WaitingActivity.bindMap(activity, WaitingActivity.getGoods(activity));
		WaitingActivity.refreshDriverPosition(activity);
	}

	@Override
	public void onFail(int code, String msg, JSONObject jo) throws Exception
	{
		activity.hideLoading();
	}

}
