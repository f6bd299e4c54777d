/*
 * Keeps a ConnectivityReceiver registered for connectivity-change broadcasts for exactly as long
 * as the service exists, handing the receiver this service.
 */
package com.prirenia.itsmine.utils;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/**
 * Listens for connectivity changes while it runs; ConnectivityReceiver keeps the state here.
 */
public class NetMonitorService extends Service {

    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    private ConnectivityReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ConnectivityReceiver(this);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the service.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder, so the service can only be started.
        return null;
    }
}
