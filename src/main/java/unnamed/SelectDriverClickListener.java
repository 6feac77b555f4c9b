/*
 * Flips the isSelect flag on the clicked driver bean and redraws the whole list. A row's selection
 * is kept on the bean, not on the view.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.SelectDriverRecyclerAdapter;
import com.sydanor.yundaona.customer.client.bean.DriverBean;

public class SelectDriverClickListener implements View.OnClickListener {

    final SelectDriverRecyclerAdapter adapter;
    final DriverBean driver;

    public SelectDriverClickListener(SelectDriverRecyclerAdapter adapter, DriverBean driver) {
        this.adapter = adapter;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        driver.isSelect = !driver.isSelect;
        adapter.notifyDataSetChanged();
    }
}
