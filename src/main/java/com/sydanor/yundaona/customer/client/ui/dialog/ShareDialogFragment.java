/*
 * Builds a share sheet on top of the Umeng social service. create turns the share settings into
 * one text and stores it in the arguments. That text is the title, then the content if there is
 * any, then the link, each on its own line. onCreate passes the text to the service.
 * onCreateDialog gives each of the five views its own listener object, each built with this
 * fragment.
 */
package com.sydanor.yundaona.customer.client.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ConfigBean;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import unnamed.ShareCancelListener;
import unnamed.ShareCloseListener;
import unnamed.ShareSmsClickListener;
import unnamed.ShareWeixinCircleClickListener;
import unnamed.ShareWeixinClickListener;

/**
 * Share sheet for WeChat, WeChat Moments and SMS. The share text is built from the share settings
 * (title, content when there is one, and link) when the fragment is created.
 */
public class ShareDialogFragment extends DialogFragment {

    /**
     * Public, and null until onCreate runs.
     */
    public UMSocialService socialService;

    public static ShareDialogFragment create(ConfigBean.ShareSettingsBean shareSettings) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        // The share text is kept in the arguments, so a recreated dialog still has it.
        String content = TextUtils.isEmpty(shareSettings.getContent()) ? "" : shareSettings.getContent() + "\n";
        Bundle args = new Bundle();
        args.putString("share_content", shareSettings.getTitle() + "\n" + content + shareSettings.getShareUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key selects a Umeng service instance, and the share text is set on it again each
        // time the fragment is created, including after recreation.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        socialService.setShareContent(getArguments().getString("share_content"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent, since the alert dialog supplies its own frame.
        View contentView = View.inflate(getActivity(), R.layout.dialog_share, null);
        builder.setView(contentView);
        // Each listener receives this fragment, so it can reach socialService and close the
        // dialog.
        contentView.findViewById(R.id.weixin).setOnClickListener(new ShareWeixinClickListener(this));
        contentView.findViewById(R.id.weixin_circle).setOnClickListener(new ShareWeixinCircleClickListener(this));
        contentView.findViewById(R.id.sms).setOnClickListener(new ShareSmsClickListener(this));
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new ShareCancelListener(this));
        contentView.findViewById(R.id.close).setOnClickListener(new ShareCloseListener(this));
        return builder.create();
    }
}
