/*
 * Handles a single-choice pick in the group dialog. It records the picked index and group on the
 * edit activity, then opens the industry dialog for that group.
 */
package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.bean.GroupBean;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

public class GroupSelectionListener implements MaterialDialog.ListCallbackSingleChoice
{
	final UserInfoEditeActivity activity;

	public GroupSelectionListener(UserInfoEditeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView,
			int which, CharSequence text)
	{
		UserInfoEditeActivity.setSelectedAreaIndex(activity, which);
		UserInfoEditeActivity.setSelectedGroup(activity, (GroupBean) UserInfoEditeActivity.getGroups(activity).get(which));
		UserInfoEditeActivity.openIndustryDialog(activity, UserInfoEditeActivity.getSelectedGroup(activity));
		// Returning false means the dialog does not accept the new radio selection.
		return false;
	}
}
