/*
 * Screen for editing the set of accept-order addresses, built from a four-column grid and a list
 * whose contents arrive through two SiteRequest calls started with callbacks. Tapping a grid entry
 * moves it into the list and records the change in the two id lists, so only the net difference is
 * kept. Static accessors hand the adapters and id lists to listener and callback classes in
 * another package, and submit() routes the confirm button into the private submitSelection.
 * Submitting sends both id lists through SiteRequest.SetCustomSites when either is non-empty;
 * otherwise it posts SetAcceptSuccessEvent and closes.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.SetAcceptListAdapter;
import com.sydanor.yundaona.customer.client.adapter.SetGridRecyclerAdapter;
import com.sydanor.yundaona.customer.client.bean.AddressBean;
import com.sydanor.yundaona.customer.client.eventbus.SetAcceptSuccessEvent;
import com.sydanor.yundaona.customer.client.http.request.SiteRequest;
import com.sydanor.yundaona.customer.client.view.FullyGridLayoutManager;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AcceptSetCloseClickListener;
import unnamed.AcceptSetSubmitClickListener;
import unnamed.AcceptSiteRegularCallback;
import unnamed.AcceptSiteItemClickListener;
import unnamed.CustomSitesCallback;
import unnamed.SetAcceptCallback;

/**
 * 地址接单设定
 */
public class AcceptSetActivity extends BaseHeadActivity implements SetGridRecyclerAdapter.onRecyclerItemClickListener {


    private RecyclerView gridView; //接单地址列表
    private ListView listView;

    /**
     * Ids added since the screen opened; onClick appends here only when the id is not pending in
     * removedIds.
     */
    private List<String> addedIds; //新增的id
    /**
     * Pending removals; tapping a grid entry whose id is here deletes it from this list instead of
     * adding it to addedIds, so removing and then re-adding a site leaves no change to send.
     */
    private List<String> removedIds; //删除的id

    private SetGridRecyclerAdapter gridAdapter;
    private SetAcceptListAdapter acceptListAdapter;

    // Accessors used by the listener and callback classes
    public static void submit(AcceptSetActivity activity) {
        activity.submitSelection();
    }

    public static SetAcceptListAdapter getAcceptListAdapter(AcceptSetActivity activity) {
        return activity.acceptListAdapter;
    }

    public static SetGridRecyclerAdapter getGridAdapter(AcceptSetActivity activity) {
        return activity.gridAdapter;
    }

    public static List<String> getAddedIds(AcceptSetActivity activity) {
        return activity.addedIds;
    }

    public static List<String> getRemovedIds(AcceptSetActivity activity) {
        return activity.removedIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before setUpLists, because the layout manager and both adapters are
        // built from it.
        mContext = this;
        setContentView(R.layout.activity_accept_set);
        // Must run before setUpPage, which uses gridView and listView and would otherwise
        // hit null views.
        setUpLists();
        setUpPage();
    }


    /**
     * The id lists are created before either request starts, so submitSelection and onClick find
     * non-null lists once the page is set up.
     */
    private void setUpPage(){
        showBackButton(new AcceptSetCloseClickListener(this));
        showTitle(R.string.title_activity_more_site);
        showLoading();
        showRightButton("确定", new AcceptSetSubmitClickListener(this));
        addedIds = new ArrayList<>();
        removedIds = new ArrayList<>();

        addApiCall(SiteRequest.getRegularCustomSites(mContext, new AcceptSiteRegularCallback(this)));

        loadCustomSites();
        gridView.setItemAnimator(new DefaultItemAnimator());
        listView.setOnItemClickListener(new AcceptSiteItemClickListener(this));

    }


    private void loadCustomSites(){
        addApiCall(SiteRequest.getCustomSites(mContext, new CustomSitesCallback(this)));
    }


    /**
     * With both lists empty nothing changed, so no request is sent; the success event is still
     * posted, which makes AddAcceptSiteActivity reload its saved sites, and the screen closes.
     */
    private void submitSelection(){
        if(addedIds.size()>0||removedIds.size()>0){
            addApiCall(SiteRequest.SetCustomSites(mContext,addedIds,removedIds,new SetAcceptCallback(this)));
        }else{
            EventBus.getDefault().post(new SetAcceptSuccessEvent());
            this.finish();
        }
        // Both lists are logged as JSON in either branch, after the request or the finish has been
        // issued.
        Logger.i(new Gson().toJson(addedIds));
        Logger.i(new Gson().toJson(removedIds));
    }


    private void setUpLists(){
        gridView = (RecyclerView) findViewById(R.id.grid_view);
        listView = (ListView) findViewById(R.id.list_view);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,4);
        gridView.setLayoutManager(manager);
        gridAdapter = new SetGridRecyclerAdapter(mContext,this);
        gridView.setAdapter(gridAdapter);

        acceptListAdapter = new SetAcceptListAdapter(mContext);
        listView.setAdapter(acceptListAdapter);

    }

    /**
     * A position of -1 is ignored. Example: with removedIds ["a","b"], tapping the entry with _id
     * "b" finds it at index 1 and leaves removedIds ["a"] and addedIds unchanged; tapping "c"
     * finds no match and appends "c" to addedIds. In both cases the bean leaves the grid and is
     * appended to the list.
     */
    @Override
    public void onClick(int position) {
        if(position!=-1){
            boolean isRemoved = false;
            AddressBean bean = gridAdapter.entities.get(position);
            if(removedIds.size()>0){
                for (int i = 0 ; i<removedIds.size();i++){
                    if(removedIds.get(i).equals(bean._id)){
                        isRemoved = true;
                        removedIds.remove(i);
                        break;
                    }
                }
            }
            if(!isRemoved){
                addedIds.add(bean._id);
            }
            gridAdapter.entities.remove(position);
            gridAdapter.notifyItemRemoved(position);
            // After the removal a different item sits at this position, so it is redrawn as well.
            gridAdapter.notifyItemChanged(position);
            acceptListAdapter.entities.add(bean);
            acceptListAdapter.notifyDataSetChanged();
        }
    }
}
