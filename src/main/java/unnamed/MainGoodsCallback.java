/*
 * Handles the first-page goods request for MainHomeFragment. Success replaces the adapter's
 * entries with the parsed "goods" list, sets the no-more-data flag when fewer than a page's worth
 * arrived, and shows the empty area only for an empty list. Failure shows the empty area for error
 * code 0 or a toast otherwise, then clears any old entries. Both paths hide loading, relayout the
 * header view and refresh the adapter.
 */
package unnamed;

import android.view.View;

import com.sydanor.yundaona.customer.client.bean.GoodsBean;
import com.sydanor.yundaona.customer.client.http.ApiCallBack;
import com.sydanor.yundaona.customer.client.ui.fragment.MainHomeFragment;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;

import java.util.List;

import org.json.JSONObject;

public class MainGoodsCallback implements ApiCallBack {
    final MainHomeFragment fragment;

    public MainGoodsCallback(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response, String msg) throws Exception {
        fragment.hideLoading();
        MainHomeFragment.getOrderAdapter(fragment).entities = (List) ConverUtil.jsonToBeanList(response.getString("goods"), GoodsBean.class);
        // Example: with a page size of 10, 7 returned items set the no-more-data flag, while
        // exactly 10 leave it as it was.
        if (MainHomeFragment.getOrderAdapter(fragment).entities.size() < MainHomeFragment.getPageSize(fragment)) {
            MainHomeFragment.setNoMoreData(fragment, true);
        }
        if (MainHomeFragment.getOrderAdapter(fragment).entities.size() > 0) {
            MainHomeFragment.getEmptyAreaView(fragment).setVisibility(View.GONE);
        } else {
            MainHomeFragment.getEmptyAreaView(fragment).setVisibility(View.VISIBLE);
        }
        MainHomeFragment.getHeaderView(fragment).requestLayout();
        MainHomeFragment.getOrderAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onFail(int errCode, String msg, JSONObject response) throws Exception {
        fragment.hideLoading();
        if (errCode == 0) {
            MainHomeFragment.getEmptyAreaView(fragment).setVisibility(View.VISIBLE);
        } else {
            ToastHelper.ShowToast(msg, fragment.getActivity());
        }
        MainHomeFragment.getHeaderView(fragment).requestLayout();
        MainHomeFragment.getOrderAdapter(fragment).notifyDataSetChanged();
        // Entries are cleared after the first refresh, so a second notify is needed to show the
        // empty list.
        if (MainHomeFragment.getOrderAdapter(fragment).entities.size() > 0) {
            MainHomeFragment.getOrderAdapter(fragment).entities.clear();
            MainHomeFragment.getOrderAdapter(fragment).notifyDataSetChanged();
        }
    }
}
