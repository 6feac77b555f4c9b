/*
 * Runnable posted by BeSureOrderGoodsCallback after a type 0 failure; running it sends the
 * order-goods request of the callback's activity again.
 */
package unnamed;

import com.sydanor.yundaona.customer.client.ui.activity.BeSureOrderActivity;

//runnable：重新请求
class RetryOrderRunnable implements Runnable {
    final BeSureOrderGoodsCallback callback;

    RetryOrderRunnable(BeSureOrderGoodsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BeSureOrderActivity.requestOrderGoods(callback.activity);
    }
}
