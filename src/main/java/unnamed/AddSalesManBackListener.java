/*
 * Finishes AddSalesManActivity on click without setting a result, so a caller waiting in
 * onActivityResult sees RESULT_CANCELED.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.AddSalesManActivity;

/**
 * 添加销售员 回退按钮 点击监听器
 */
public class AddSalesManBackListener implements View.OnClickListener{
    private final AddSalesManActivity activity;

    public AddSalesManBackListener(AddSalesManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
