/*
 * Shows a list of wallet recharge templates in a ListView. The list is passed in as JSON through
 * the fragment arguments and parsed once when the view is first built. Later onCreateView calls
 * reuse the same root view, and item clicks go to a listener given this fragment, which can reach
 * the adapter through getAdapter.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.adapter.WalletTemplateAdapter;
import com.sydanor.yundaona.customer.client.bean.WalletRechargeListBean;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import java.util.List;

import unnamed.WalletItemClickListener;

public class WalletListFragment extends BaseFragment {
    private View rootView;

    private ListView listView;
    private WalletTemplateAdapter adapter;
    private List<WalletRechargeListBean.Template> templates;

    /**
     * Gives code outside the class, such as the item-click listener, access to the adapter that
     * holds the template list.
     */
    public static WalletTemplateAdapter getAdapter(WalletListFragment listFragment) {
        return listFragment.adapter;
    }

    /**
     * The templates are serialized to JSON so they can travel in the argument Bundle without being
     * Parcelable.
     */
    public static WalletListFragment create(List<WalletRechargeListBean.Template> templateList) {
        WalletListFragment fragment = new WalletListFragment();

        Bundle args = new Bundle();
        args.putString("beans", ConverUtil.objectToJson(templateList));
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A cached root is detached from its old parent before being returned; a view that still
        // has a parent would fail when added to the new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            templates = ConverUtil.jsonToBeanList(getArguments().getString("beans"), WalletRechargeListBean
                    .Template.class);
            rootView = inflater.inflate(R.layout.fragment_wallet_list, container, false);
            listView = (ListView) rootView.findViewById(R.id.listView);
            adapter = new WalletTemplateAdapter(getActivity());
            // The adapter's entities field points at the parsed list, and notifyDataSetChanged
            // makes the list draw it.
            adapter.entities = templates;
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            listView.setOnItemClickListener(new WalletItemClickListener(this));
        }
        return rootView;
    }

}
