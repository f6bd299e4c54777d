/*
 * Receives connectivity-change broadcasts and, for that action only, refreshes the owning
 * NetMonitorService's connectivityManager and networkInfo fields, then prints whether a network is
 * available.
 */
package com.prirenia.itsmine.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityReceiver  extends BroadcastReceiver {

    final NetMonitorService service;

    ConnectivityReceiver (NetMonitorService service){
        this.service = service;
    }
    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            // 网络状态已经改变
            System.out.println("网络状态已经改变");
            service.connectivityManager =
                    (ConnectivityManager) service.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            // A null result means there is no active network, and it is treated the same as a
            // network that is not available.
            service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
            if (service.networkInfo != null
                    && service.networkInfo.isAvailable()) {
                System.out.println("网络连接");
            } else {
                System.out.println("网络断开");
            }
        }

    }
}
