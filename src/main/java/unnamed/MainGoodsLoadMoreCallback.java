/*
 * Handles a follow-up page of goods for MainHomeFragment by appending the parsed "goods" list to
 * the adapter's entries. A short page sets the no-more-data flag, a full page clears the
 * loading-more flag, and the empty area is shown only while no entries exist. On failure the
 * loading-more flag is cleared, and error code 0 also sets the no-more-data flag.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainGoodsLoadMoreCallback implements ApiCallBack {
    final MainHomeFragment fragment;

    public MainGoodsLoadMoreCallback(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        ArrayList<GoodsBean> list =
                (ArrayList) ConverUtil.jsonToBeanList(response.getString("goods"), GoodsBean.class);
        // A null parse appends nothing and leaves both flags as they were.
        if (list != null) {
            MainHomeFragment.getOrderAdapter(fragment).entities.addAll(list);
            MainHomeFragment.getOrderAdapter(fragment).notifyDataSetChanged();
            // Example: with a page size of 10, 10 returned items clear loading-more so another
            // page can be requested, while 4 items mark the end.
            if (list.size() < MainHomeFragment.getPageSize(fragment)) {
                MainHomeFragment.setNoMoreData(fragment, true);
            } else {
                MainHomeFragment.setLoadingMore(fragment, false);
            }
        }
        if (MainHomeFragment.getOrderAdapter(fragment).entities.size() > 0) {
            MainHomeFragment.getEmptyAreaView(fragment).setVisibility(View.GONE);
        } else {
            MainHomeFragment.getEmptyAreaView(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(int errCode, String msg, JSONObject response) throws Exception {
        MainHomeFragment.setLoadingMore(fragment, false);
        if (errCode == 0) {
            MainHomeFragment.setNoMoreData(fragment, true);
        }
    }
}
