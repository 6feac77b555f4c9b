package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.adapter.MainCommonOrderAdapter;
import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;

public class MainFavoriteClickListener implements View.OnClickListener {

    final MainCommonOrderAdapter adapter;
    final GoodsBean goods;

    public MainFavoriteClickListener(MainCommonOrderAdapter adapter, GoodsBean goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // Fetches the saved order by the goods id first; SendGoodsActivity opens only from the
        // callback, once the request succeeds.
        OrderRequest.getFacoritedInfo(MainCommonOrderAdapter.getContext(adapter), goods._id, new MainFavoriteCallBack(this));
    }
}
