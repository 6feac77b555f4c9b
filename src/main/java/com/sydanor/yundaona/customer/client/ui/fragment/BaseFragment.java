/*
 * Base class for support-library fragments that tracks their OkHttp calls and a shared progress
 * dialog. Calls registered through addApiCall are all cancelled in onDestroy. The single
 * MaterialDialog is built on first use, reused afterwards, and dismissed in onDestroyView. The
 * default EventBus is exposed to subclasses. After destruction, the fragment is handed to the
 * application's ref watcher.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydanor.yundaona.customer.client.MyApplication;
import com.squareup.okhttp.Call;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    private List<Call> apiCalls;
    private MaterialDialog progressDialog;

    private EventBus bus = EventBus.getDefault();

    public EventBus getBus() {
        return bus;
    }
    /**
     * The list is created on first use, and calls are never removed, so onDestroy cancels every
     * call ever added.
     */
    public void addApiCall(Call call){
        if(apiCalls == null){
            apiCalls = new ArrayList<Call>();
        }
        apiCalls.add(call);
    }

    public void showProgressDialog(){
        this.showProgressDialog("正在加载…");
    }
    public void showProgressDialog(String hint){

        // The first call builds and shows the dialog with the hint. Later calls update the
        // existing dialog's text and show it again, and only on this reuse path is touch-outside
        // cancelling turned off.
        if(progressDialog == null){
            progressDialog =  new MaterialDialog.Builder(getActivity())
                    .content(hint)
                    .progress(true, 0)
                    .show();
        }else{
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContent(hint);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        this.dismissProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Exceptions thrown while cancelling are caught, so super.onDestroy still runs.
        try{
            if(apiCalls != null && apiCalls.size() > 0){
                int size = apiCalls.size();
                for(int i = 0;i < size;i++){
                    apiCalls.get(i).cancel();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
        // Runs after super.onDestroy and looks up the watcher through getActivity().
        MyApplication.getRefWatcher(getActivity()).watch(this);
    }
}
