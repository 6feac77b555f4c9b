/*
 * Opens WebActivity for a URL, passed under "extras_url". Each overload adds a different set of
 * title, summary and share-image extras, and any extra an overload leaves out is simply absent
 * from the intent.
 */
package com.sydanor.yundaona.customer.client.helper;

import android.content.Context;
import android.content.Intent;

import com.sydanor.yundaona.customer.client.ui.activity.WebActivity;

public class WebHelper {
    public static void openWeb(Context context, String uri, String title){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extras_title",title);
        intent.putExtra("extras_url",uri);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and no
        // overload adds it.
        context.startActivity(intent);
    }
    public static void openWeb(Context context, String uri){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extras_url",uri);
        context.startActivity(intent);
    }
    public static void openWeb(Context context, String uri, String title ,String summary,String imageUrl){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extras_title",title);
        intent.putExtra("extras_url",uri);
        intent.putExtra("extras_summary",summary);
        intent.putExtra("extras_share_image",imageUrl);
        context.startActivity(intent);
    }
    public static void openWeb(Context context, String uri, String title ,String summary){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extras_title",title);
        intent.putExtra("extras_url",uri);
        intent.putExtra("extras_summary",summary);
        context.startActivity(intent);
    }

}
