/*
 * Row listener for the main common order list. A tap requests the favourite info for the row's
 * goods id, and MainFavoriteCallBack opens the send screen. A long press finds the row by
 * searching entities for this goods object, so indexOf gives -1 when it is no longer there.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.MainCommonOrderAdapter;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;

public class MainFavoriteClickListener implements View.OnClickListener, View.OnLongClickListener {

    final MainCommonOrderAdapter adapter;
    final GoodsBean goods;

    public MainFavoriteClickListener(MainCommonOrderAdapter adapter, GoodsBean goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        OrderRequest.getFacoritedInfo(MainCommonOrderAdapter.getContext(adapter), goods._id, new MainFavoriteCallBack(this));
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press asks to delete the common waybill the row shows.
        MainCommonOrderAdapter.getListener(adapter).delete(adapter.entities.indexOf(goods));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
