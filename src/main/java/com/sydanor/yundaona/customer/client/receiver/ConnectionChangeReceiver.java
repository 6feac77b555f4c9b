/*
 * On each broadcast it receives, reads the active network from ConnectivityManager and posts a
 * NetworkChangeEventBus on the default EventBus. The event carries true when a network is
 * available and background data is allowed, and false otherwise, so subscribers learn the state
 * without querying ConnectivityManager themselves.
 */
package com.sydanor.yundaona.customer.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydanor.yundaona.customer.client.eventbus.NetworkChangeEventBus;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            boolean netInfo    = false;
            // Both conditions must hold: a null active network, or a background data setting that
            // is off, is reported as offline.
            if (activeNetInfo != null && connectivityManager.getBackgroundDataSetting()) {
                 netInfo = true;
                 Logger.i("网络畅通");
                 EventBus.getDefault().post(new NetworkChangeEventBus(netInfo));
            } else {
                 netInfo = false;
                 EventBus.getDefault().post(new NetworkChangeEventBus(netInfo));
                 Logger.i("无网络连接");
            }
      }
}
