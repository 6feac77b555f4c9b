package unnamed;

import android.content.Intent;
import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.AddSalesManActivity;
import com.sydanor.yundaona.customer.client.ui.activity.UserInfoEditeActivity;

/**
 * Long press opens the add-salesman screen.
 */
public class AddSalesManLongClickListener implements
        View.OnLongClickListener
{
    final UserInfoEditeActivity activity;

    public AddSalesManLongClickListener(UserInfoEditeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v)
    {
        //go to add sales man activity
        Intent it = new Intent(activity.mContext, AddSalesManActivity.class);
        activity.startActivity(it);
        // Consumed, so the click on release doesn't also fire.
        return true;
    }
}
