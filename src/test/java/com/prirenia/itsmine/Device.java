package com.prirenia.itsmine;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.prirenia.itsmine.stub.ShopServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** The device's and the user's part for tests and the start: server, phone permission, device id, storage. */
public final class Device {

    public static ShopServer prepare(String deviceId) {
        // The server is started before any activity exists, so the first requests find it.
        ShopServer server = ShopServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Permission, device id and storage are set before any activity starts, so the app finds
        // them on first use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return server;
    }

    /** Lets background requests finish and runs what they post to the main thread, in 100 ms steps. */
    public static void settle(int millis) {
        // Whole 100 ms steps only: settle(250) runs 2 steps, settle(50) none.
        for (int i = 0; i < millis / 100; i++) {
            try {
                // Real sleep lets background threads progress; idleFor then advances the paused
                // main looper and runs what they posted.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
