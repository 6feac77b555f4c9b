/*
 * First registration step: shows a grid of areas loaded from the server. onCreate binds the grid
 * to an empty AreaAdapter, shows a loading state and requests the areas through
 * AccountRequest.getAtArea. RegisterOneApiCallBack reaches the adapter through getAreaAdapter. The
 * screen closes on LoginSuccessEvent.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.AreaAdapter;
import com.sydanor.yundaona.customer.client.eventbus.LoginSuccessEvent;
import com.sydanor.yundaona.customer.client.http.request.AccountRequest;

import de.greenrobot.event.EventBus;

import unnamed.RegisterOneApiCallBack;
import unnamed.RegisterOneCloseListener;

public class RegisterOneActivity extends BaseHeadActivity {
    private GridView gridView;
    private AreaAdapter areaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_register_one);
        showTitle(R.string.title_activity_register);
        showBackButton(new RegisterOneCloseListener(this));
        initViews();
        // The loading state is shown before the request so the empty grid is not seen alone.
        showLoading();
        loadAreas();
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the posting thread, since the method is named onEvent rather than
     * onEventMainThread.
     */
    public void onEvent(LoginSuccessEvent result) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadAreas() {

        addApiCall(AccountRequest.getAtArea(mContext, new RegisterOneApiCallBack(this)));
    }

    private void initViews() {
        gridView = (GridView) this.findViewById(R.id.grid_view);
        areaAdapter = new AreaAdapter(mContext);
        gridView.setAdapter(areaAdapter);
        areaAdapter.notifyDataSetChanged();

    }


    /**
     * Static getter so the API callback can fill the adapter once areas arrive.
     */
    public static AreaAdapter getAreaAdapter(RegisterOneActivity registerOneActivity) {
        return registerOneActivity.areaAdapter;
    }

}
