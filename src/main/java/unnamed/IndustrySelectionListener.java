/*
 * Handles a pick in the industry dialog for one group. It builds a partial user info from the
 * picked industry's area and group id. Only when the industry or the area name differs from the
 * current user's does it ask for confirmation, and UpdateInfoConfirmCallback then sends the
 * update.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.bean.GroupBean;
import com.sydanor.yundaona.customer.client.bean.UserInfoBean;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

public class IndustrySelectionListener implements MaterialDialog.ListCallbackSingleChoice
{

	final UserInfoEditeActivity activity;
	final GroupBean group;

	public IndustrySelectionListener(UserInfoEditeActivity activity, GroupBean group)
	{
		this.activity = activity;
		this.group = group;
	}

	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView, int which,CharSequence text)
	{
		GroupBean.Industry industry = group.industrys.get(which);
		UserInfoBean userInfo = new UserInfoBean();
		userInfo.atArea = industry.area;
		userInfo.groupId = industry.groupId;

		// When both already match, nothing is sent and no dialog appears.
		if (UserInfoEditeActivity.getUser(activity).industry.equals(industry.industry)
				&& UserInfoEditeActivity.getUser(activity).areaName.equals(group.areaName))
		{
			// 行业目前一致，不需要验证
		} else
		{
			new MaterialDialog.Builder(activity.mContext)
					.title("是否确定修改？会影响交货点的信息！").positiveText("确定")
					.negativeText("取消")
					.callback(new UpdateInfoConfirmCallback(this, userInfo))
					.show();
		}
		return false;
	}

}
