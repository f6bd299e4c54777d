/*
 * Runs the utils classes under Robolectric. It checks CacheUtils on real files in the app's cache
 * directories, TimeUtils parsing and relative wording, and SharedPrefsHelper flags. It also checks
 * NetworkUtils with a shadowed ConnectivityManager, ImageCache under mounted and unmounted
 * storage, the ThreadDemo pools, and NetMonitorService's receiver. Two tests replace System.out
 * with a buffer to read what the code prints, and restoreOut puts the saved stream back after
 * every test.
 */
package com.prirenia.itsmine.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured when the test instance is built, before any test swaps System.out, so restoreOut
     * has the real stream to reinstate.
     */
    private final PrintStream out = System.out;

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    /** Job 14: CacheUtils formats sizes in KB / MB / GB / TB, sums folder sizes and clears directories. */
    @Test
    public void cacheSizesAndClears() throws Exception {
        assertEquals("0.00KB", CacheUtils.formatSize(0));
        // 1536 / 1024 = 1.5. Values below one megabyte, including zero, are shown in KB.
        assertEquals("1.50KB", CacheUtils.formatSize(1536));
        // 1048575 bytes is 1023.999 KB, which prints as 1024.00KB. The unit therefore follows the
        // raw value, not the rounded text.
        assertEquals("1024.00KB", CacheUtils.formatSize(1024 * 1024 - 1));
        assertEquals("1.00MB", CacheUtils.formatSize(1024 * 1024));
        assertEquals("2.25GB", CacheUtils.formatSize(2.25 * 1024 * 1024 * 1024));
        assertEquals("1.00TB", CacheUtils.formatSize(Math.pow(1024, 4)));

        File cache = app.getCacheDir();
        File sub = new File(cache, "sub");
        sub.mkdirs();
        write(new File(cache, "top.bin"), 1000);
        write(new File(sub, "inner.bin"), 2072);
        // This file sits outside getCacheDir, so it must not count toward the 3072 below.
        write(new File(app.getExternalCacheDir(), "ext.bin"), 10);
        // 1000 bytes at the top plus 2072 in the subfolder make 3072, so getFolderSize descends
        // into folders. 3072 / 1024 gives the 3.00KB on the next line.
        assertEquals(3072, CacheUtils.getFolderSize(cache));
        assertEquals("3.00KB", CacheUtils.getFormattedSize(cache));
        // A path that does not exist counts as zero instead of throwing.
        assertEquals(0, CacheUtils.getFolderSize(new File(cache, "missing")));

        CacheUtils.clearCache(app);
        assertFalse(new File(cache, "top.bin").exists());
        // While storage is unmounted, clearExternalCache leaves the 10-byte file alone. Once
        // storage is mounted, the same call empties the directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        CacheUtils.clearExternalCache(app);
        assertEquals(10, CacheUtils.getFolderSize(app.getExternalCacheDir()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CacheUtils.clearExternalCache(app);
        assertEquals(0, CacheUtils.getFolderSize(app.getExternalCacheDir()));
        // With false, deletePath leaves the folder itself in place. With true, below, the folder
        // is removed too.
        CacheUtils.deletePath(sub.getPath(), false);
        assertTrue(sub.isDirectory());
        assertEquals(0, CacheUtils.getFolderSize(cache));
        CacheUtils.deletePath(sub.getPath(), true);
        assertFalse(sub.exists());
    }

    /** Job 14: TimeUtils parses update times and words the time since: just now, minutes, hours, days. */
    @Test
    public void timeAgoText() throws Exception {
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2016-05-12 09:30:00").getTime(),
                TimeUtils.parseDateTime("2016-05-12 09:30:00"));
        // null and unparseable text give two different results, 2015 and 0.
        assertEquals(2015, TimeUtils.parseDateTime(null));
        assertEquals(0, TimeUtils.parseDateTime("yesterday"));

        // now is read once, before the calls. The offsets stay clear of the wording boundaries, so
        // the few milliseconds that pass do not change the text.
        long now = System.currentTimeMillis();
        long min = 60_000L;
        assertEquals("刚刚", TimeUtils.formatTimeAgo(now - 30_000L));
        // 330 seconds is 5.5 minutes and is worded as 5, so the minute count drops the fraction.
        assertEquals("5分钟前", TimeUtils.formatTimeAgo(now - 330_000L));
        // 59.5 minutes already reads as one hour, and 90 minutes still does. The day cases below
        // follow the same pattern: 23.5 and 25 hours give one day, and 50 hours gives two.
        assertEquals("1小时前", TimeUtils.formatTimeAgo(now - 59 * min - 30_000L));
        assertEquals("1小时前", TimeUtils.formatTimeAgo(now - 90 * min));
        assertEquals("3小时前", TimeUtils.formatTimeAgo(now - 210 * min));
        assertEquals("1天前", TimeUtils.formatTimeAgo(now - 23 * 60 * min - 30 * min));
        assertEquals("1天前", TimeUtils.formatTimeAgo(now - 25 * 60 * min));
        assertEquals("2天前", TimeUtils.formatTimeAgo(now - 50 * 60 * min));
    }

    /** Job 14: SharedPrefsHelper saves, reads (default false) and removes flags per preferences file. */
    @Test
    public void flags() throws Exception {
        SharedPrefsHelper prefs = new SharedPrefsHelper(app);
        prefs.saveFlag(7, true, "collect");
        assertTrue(prefs.getFlagMap(7, "collect").get("flag"));
        // The flag is stored under the id's decimal string in the preferences file named by the
        // last argument.
        assertTrue(app.getSharedPreferences("collect", Context.MODE_PRIVATE).getBoolean("7", false));
        // An unknown id, or the same id in another file, reads as false.
        assertFalse(prefs.getFlagMap(8, "collect").get("flag"));
        assertFalse(prefs.getFlagMap(7, "startpage").get("flag"));
        prefs.removeFlag(7, "collect");
        assertFalse(prefs.getFlagMap(7, "collect").get("flag"));
    }

    /** Job 14: NetworkUtils reports a connection, also on a device without a mobile radio, or shows the no-network popup for 1.2 s and reports none. */
    @Test
    public void networkCheckWithPopup() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(NetworkUtils.checkNetwork(activity, activity.getWindow().getDecorView()));
        // Removing the mobile network info models a device without a mobile radio. checkNetwork
        // must still report a connection and show no popup.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertTrue(NetworkUtils.checkNetwork(activity, activity.getWindow().getDecorView()));
        assertNull(shadowOf(app).getLatestPopupWindow());

        // With no active network, checkNetwork returns false and shows the popup.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.checkNetwork(activity, activity.getWindow().getDecorView()));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("请检查网络", ((TextView) popup.getContentView()).getText().toString());
        // Advances the main looper 100 ms past the popup's display time, by which point it must
        // have closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(popup.isShowing());
    }

    /** Job 14: ImageCache saves a bitmap under external storage (or the cache dir when unmounted), loads and clears it. */
    @Test
    public void imageCacheSavesAndLoads() throws Exception {
        // The 40 by 30 size lets the loaded bitmap be told apart as the one that was saved.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        for (String state : new String[]{Environment.MEDIA_MOUNTED, Environment.MEDIA_UNMOUNTED}) {
            ShadowEnvironment.setExternalStorageState(state);
            ImageCache cache = new ImageCache(app);
            String url = "http://api.shop.example/images/g1001.png";
            cache.saveBitmap(url, red);
            assertTrue(cache.hasBitmap(url));
            assertTrue(cache.getBitmapSize(url) > 0);
            Bitmap loaded = cache.loadBitmap(url);
            assertEquals(40, loaded.getWidth());
            assertEquals(30, loaded.getHeight());
            cache.clearImages();
            assertFalse(cache.hasBitmap(url));
        }
        // After the unmounted run, the tea folder is still a directory in the cache dir, so
        // clearImages removes the images but not the folder.
        assertTrue(new File(app.getCacheDir(), "tea").isDirectory());
    }

    /** Job 14: ThreadDemo's single, delayed, fixed (3 threads) and cached pools run their tasks. */
    @Test
    public void threadPoolsRunTheirTasks() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        ThreadDemo.runSingleThreadTask();
        ThreadDemo.scheduleDelayedTask();
        ThreadDemo.startFixedPoolTasks();
        ThreadDemo.startCachedPoolTasks();
        // The tasks run on pool threads. This fixed 300 ms wait is all the time they get to print
        // before the buffer is read.
        sleep(300);
        String text = log.toString();
        assertTrue(text.contains("single thread  thread count = "));
        assertTrue(text.contains("delay 3 seconds  thread count = "));
        for (int i = 0; i < 50; i++) {
            // Appending the line separator anchors each index, so " index = 1" cannot match inside
            // " index = 10". All 50 indexes must appear.
            assertTrue(text.contains(" index = " + i + System.lineSeparator()));
        }
        for (int i = 0; i < 6; i++) {
            assertTrue(text.contains("index = " + i + "  thread count = "));
        }
        // Indexes 0 to 5 must print with a thread count, and index 29 must not appear in that
        // form.
        assertFalse(text.contains("index = 29  thread count = "));
    }

    /** Job 14: the app starts NetMonitorService, whose receiver logs connectivity changes until it is destroyed. */
    @Test
    public void netMonitorLogsConnectivityChanges() {
        // The service start was recorded when the application was created, before this test did
        // anything.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NetMonitorService.class.getName(), started.getComponent().getClassName());

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        // Only create runs here, so the receiver is registered. controller.destroy below must
        // unregister it.
        ServiceController<NetMonitorService> controller = Robolectric.buildService(NetMonitorService.class, started).create();
        NetMonitorService service = controller.get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the service to hold the manager's own NetworkInfo object, not a
        // copy.
        assertSame(cm.getActiveNetworkInfo(), service.networkInfo);
        assertTrue(log.toString().contains("网络连接"));

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.networkInfo);
        assertTrue(log.toString().contains("网络断开"));

        controller.destroy();
        // The buffer is cleared so that only output after destroy is checked. The assertion below
        // looks for the characters that both earlier messages share.
        log.reset();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(log.toString().contains("网络"));
    }

    /**
     * Creates or overwrites the file with exactly the given number of zero bytes, so the folder
     * totals above are exact.
     */
    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream o = new FileOutputStream(file)) {
            o.write(new byte[bytes]);
        }
    }

    /**
     * Wraps Thread.sleep so callers need not declare InterruptedException. An interrupt fails the
     * test as a RuntimeException.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
