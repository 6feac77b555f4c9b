/*
 * Scrolls the order detail scroll view to its bottom with fullScroll(FOCUS_DOWN); as a Runnable it
 * can be posted to run once the views are laid out.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.ui.activity.OrderDetailActivity;

public class OrderDetailScrollToBottomRunnable implements Runnable {
    final OrderDetailActivity activity;

    public OrderDetailScrollToBottomRunnable(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OrderDetailActivity.getScrollView(activity).fullScroll(View.FOCUS_DOWN);
    }
}
