/*
 * Shows notification rows from a database Cursor in a swipeable list, where a right-edge swipe
 * reveals a delete view. newView inflates item_list_notification, whose root must be a
 * SwipeLayout, and tags it with a NotificationViewHolder. bindView reads the cursor's columns by
 * index to set title, time, type icon, badge and background. It then attaches delete and click
 * listeners built with this adapter and the row's id, type and url. Those listener classes reach
 * the Listener callback through the static getListener.
 */
package com.sydanor.yundaona.customer.client.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.db.dao.NotificationDao;

import java.text.SimpleDateFormat;

import unnamed.NotificationDeleteListener;
import unnamed.NotificationItemClickListener;

public class NotificationAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    private Listener listener;
    /**
     * One formatter shared by all rows, printing month-day hour:minute. format receives the boxed
     * long from the cursor, which DateFormat treats as epoch milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private NotificationDao dao;

    public static Listener getListener(NotificationAdapter adapter) {
        return adapter.listener;
    }

    /**
     * This constructor leaves dao and listener null, so getListener returns null for adapters
     * built with it.
     */
    public NotificationAdapter(Context context) {
        super(context, null, true);
        inflater = LayoutInflater.from(context);
    }

    public NotificationAdapter(Context context, Cursor c, NotificationDao dao, Listener listener) {
        // The true flag asks CursorAdapter to requery automatically when the cursor's content
        // changes.
        super(context, c, true);
        this.dao = dao;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Columns are read by position: 0 id, 1 title, 2 time in milliseconds, 4 url and 5 type.
        // The query feeding this cursor must keep that column order.
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        holder.title.setText(cursor.getString(1));
        holder.time.setText(dateFormat.format(cursor.getLong(2)));
        // Types other than 1 to 3 get the layout's default icon, so a recycled row does not keep
        // the previous row's icon.
        switch (cursor.getInt(5)) {

            case 1:
                holder.icTips.setImageResource(R.drawable.ic_nottification_coupon);
                break;
            case 2:
                holder.icTips.setImageResource(R.drawable.ic_nottification_pay);
                break;
            case 3:
                holder.icTips.setImageResource(R.drawable.ic_nottification_rate);
                break;
            default:
                holder.icTips.setImageResource(R.drawable.ic_notification);
                break;
        }
        // Show mode and drag edge are set again on every bind; the revealed view is the child
        // tagged Bottom.
        holder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipe.addDrag(SwipeLayout.DragEdge.Right, holder.swipe.findViewWithTag("Bottom"));
        // A column 3 value above zero hides the badge and uses the notification_select background;
        // zero or less shows the badge on white. Both branches set both values, so recycled rows
        // never keep another row's look.
        if(cursor.getInt(3) >0){
            holder.badgeView.setVisibility(View.INVISIBLE);
            holder.contentArea.setBackgroundColor(ContextCompat.getColor(context,R.color.notification_select));
        } else {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.contentArea.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }
        // The values are copied into finals so each listener holds this row's data rather than the
        // cursor, which moves on to other rows.
        final long id = cursor.getLong(0);
        final String url = cursor.getString(4);
        final int type = cursor.getInt(5);
        holder.delete.setOnClickListener(new NotificationDeleteListener(this, id));
        holder.contentArea.setOnClickListener(new NotificationItemClickListener(this,type,id,url));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_list_notification, parent, false);
        // The holder is built once per inflated view; bindView relies on this tag and casts it
        // back.
        view.setTag(NotificationViewHolder.create((SwipeLayout) view));
        return view;
    }

    public interface Listener{
        void onDelele(long id);
        void onClick(int type,long id,String text);
    }
    /** POJO view cache pattern */
    static class NotificationViewHolder {
        public final TextView delete;
        public final RelativeLayout contentArea;
        public final ImageView icTips;
        public final TextView title;
        public final TextView time;
        public final SwipeLayout swipe;
        public final ImageView badgeView;

        private NotificationViewHolder(TextView delete,
                                       RelativeLayout contentArea,
                                       ImageView icTips,
                                       TextView title,
                                       TextView time,
                                       SwipeLayout swipe,
                                       ImageView badgeView) {
            this.delete = delete;
            this.contentArea = contentArea;
            this.icTips = icTips;
            this.title = title;
            this.time = time;
            this.swipe = swipe;
            this.badgeView = badgeView;
        }
        public static NotificationViewHolder create(SwipeLayout view) {
            TextView delete = (TextView) view.findViewById(R.id.delete);
            RelativeLayout contentArea = (RelativeLayout) view.findViewById(R.id.contentArea);
            ImageView icTips = (ImageView) view.findViewById(R.id.icTips);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView time = (TextView) view.findViewById(R.id.time);
            SwipeLayout swipe = (SwipeLayout) view.findViewById(R.id.swipe);
            ImageView badgeView = (ImageView) view.findViewById(R.id.badeView);
            return new NotificationViewHolder(delete, contentArea, icTips, title, time, swipe,badgeView);
        }
    }
}
