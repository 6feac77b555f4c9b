/*
 * Shows a grid of search areas from the cached ConfigBean, marks the entry whose name matches the
 * given area as current, and leaves the cancel button and item clicks to separate listener classes
 * that hold this dialog. onCreateDialog inflates the layout, then initViews builds the adapter,
 * then init fills and wires it. That order matters, because init writes into the adapter that
 * initViews creates.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.AreaDialogAdapter;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.sydanor.yundaona.customer.client.helper.AccountHelper;
import com.sydanor.yundaona.customer.client.utils.StringUntil;

import unnamed.AreaDialogCloseListener;
import unnamed.AreaItemClickListener;

public class AreaDialog extends DialogFragment {

    private AreaListener listener;
    private View view;
    private String area;

    private ImageButton cancelButton;
    private GridView gridView;
    private AreaDialogAdapter adapter;

    // Accessors for the click listeners
    public static AreaDialogAdapter getAdapter(AreaDialog dialog) {
        return dialog.adapter;
    }

    public static AreaListener getListener(AreaDialog dialog) {
        return dialog.listener;
    }

    /**
     * The listener is also passed to the adapter in initViews, so it has to be set here before the
     * dialog is created.
     */
    public static AreaDialog create(String area, AreaListener listener){

        AreaDialog dialog = new AreaDialog();
        dialog.listener = listener;
        dialog.area = area;
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = View.inflate(getActivity(), R.layout.dialog_area, null);
        builder.setView(view);

        initViews();

        init();

        return builder.create();
    }

    private void init(){
        // The adapter gets the config's list itself. The isCurrent flag set below is therefore
        // written on the config's own entries. Without a loaded config the grid stays empty.
        ConfigBean config = AccountHelper.getConfigBean();
        if (config != null) {
            adapter.entities = config.searchAreas;
        }

        // Every flag is reset first, because the flags live on the shared config entries and would
        // otherwise keep the mark from an earlier opening.
        for(int i = 0; i < adapter.entities.size(); i++){
            adapter.entities.get(i).isCurrent = false;
        }

        // Only the first entry that matches by StringUntil.CheckString is marked; if two entries
        // share that name, the second stays unmarked. A null or empty area leaves every entry
        // unmarked.
        if(!TextUtils.isEmpty(area) && adapter.entities.size() > 0){
            for(int i = 0; i < adapter.entities.size(); i++){
                if(StringUntil.CheckString(area, adapter.entities.get(i).areaName)){
                    adapter.entities.get(i).isCurrent = true;
                    break;
                }
            }
        }

        // This refresh is needed because the entity list was replaced and its flags changed after
        // setAdapter ran in initViews.
        adapter.notifyDataSetChanged();

        cancelButton.setOnClickListener(new AreaDialogCloseListener(this));

        gridView.setOnItemClickListener(new AreaItemClickListener(this));
    }

    private View findViewById(int id){
        return view.findViewById(id);
    }

    private void initViews(){
        cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        gridView = (GridView) findViewById(R.id.grid_view);

        // Created before init assigns its entities, so it starts out with whatever list the
        // adapter holds itself.
        adapter = new AreaDialogAdapter(getActivity(), listener);
        gridView.setAdapter(adapter);
    }

    public interface AreaListener{
        void area(String areaId);
    }

}
