/*
 * Forwards a click on one FlowLayout child to the listener returned by
 * FlowLayout.getViewClickListener, passing the child index fixed at construction.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.view.FlowLayout;

/**
 * 流式布局点击事件
 */
public class FlowItemClickListener implements View.OnClickListener {
    final FlowLayout layout;
    final int index;

    public FlowItemClickListener(FlowLayout layout, int index) {
        super();
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        FlowLayout.getViewClickListener(layout).ViewOnclick(index);
    }
}
