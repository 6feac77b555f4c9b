/*
 * Lists goods-flow entries in a ListView placed in the BaseHeadFragment content area, with the
 * header bar hidden. As soon as the view is built, it requests driver locations for the goods id
 * stored statically on GoodsFlowLocationActivity. It registers the returned Call so BaseFragment
 * cancels it on destroy. GoodsFlowCallback receives this fragment, and the static getAdapter gives
 * access to the list adapter.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.GoodsFlowsAdapter;
import com.sydanor.yundaona.customer.client.http.request.OrderRequest;
import com.sydanor.yundaona.customer.client.ui.activity.GoodsFlowLocationActivity;
import com.squareup.okhttp.Call;

import unnamed.GoodsFlowCallback;

public class GoodsFlowListFragment extends BaseHeadLazyFragment{
    private View rootView;
    private ListView listView;
    private GoodsFlowsAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must run first: it inflates the base frame and binds contentArea, which setContentView
        // needs.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_list_flows,null);
        // From here on rootView is the whole base frame; findView still finds the list because the
        // content view is inside that frame.
        rootView = setContentView(rootView);
        hideHeadArea();
        initViews();
        // The load is started directly in onCreateView, and only afterwards is isPrepared set.
        lazyLoad();
        isPrepared = true;
        return rootView;
    }

    @Override
    protected void lazyLoad(){
        Call call = OrderRequest.getDriverLocation(getActivity(), GoodsFlowLocationActivity.goodsId,
                new GoodsFlowCallback(this));
        addApiCall(call);
    }

    /**
     * Static accessor that returns the adapter field of the given fragment; it is null until
     * initViews has run.
     */
    public static GoodsFlowsAdapter getAdapter(GoodsFlowListFragment fragment) {
        return fragment.adapter;
    }

    private View findView(int id){
        return rootView.findViewById(id);
    }

    private void initViews() {
        listView = (ListView) findView(R.id.list_view);
        adapter = new GoodsFlowsAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
