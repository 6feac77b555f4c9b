/*
 * Lists help questions from entities; each row from item_service_center shows a question's title
 * and publication date. Rows are recycled, and both TextViews are looked up again on every bind.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.ServiceCenterQuestionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：客服中心常见问题 Adapter，每行显示标题和发布日期
 */
public class ServiceCenterAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    public List<ServiceCenterQuestionBean> entities;

    public ServiceCenterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_service_center, viewGroup, false);
        }
        // getPublishedDate is read as milliseconds since the epoch and formatted as yyyy-MM-dd in
        // the device's default time zone, so 0 shows as 1970-01-01 in UTC; a new formatter is
        // built for each row.
        ServiceCenterQuestionBean bean = entities.get(i);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.date)).setText(
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(bean.getPublishedDate())));
        return convertView;
    }
}
