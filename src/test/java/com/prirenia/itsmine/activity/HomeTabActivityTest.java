/*
 * Exercises HomeTabActivity's tabs, toolbar, drawer, back handling, settings rows, cache clearing
 * and update checks against the ShopServer from Device.prepare. Each test launches through
 * launchHome, which settles 3000 ms after setup so the start-up update check has answered; unless
 * the installed version equals the server's, that check leaves an update dialog. Native graphics
 * mode gives real Bitmap and Canvas drawing, which animate and indicatorPixel need to advance
 * draw-driven animation and sample the tab indicator's colour. Started activities are consumed one
 * at a time through getNextStartedActivity, so the order of clicks matters.
 */
package com.prirenia.itsmine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirenia.itsmine.Device;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.search.SearchActivity;
import com.prirenia.itsmine.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabActivityTest {

    private ShopServer server;

    @Before
    public void prepare() {
        server = Device.prepare("home-tab-device");
    }

    private HomeTabActivity launchHome() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        Device.settle(3000);
        return home;
    }

    /**
     * Clicks by id, then idles the main looper so work posted by the click runs before the next
     * check.
     */
    private static void click(HomeTabActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the oldest started intent not yet read.
     */
    private static String startedClass(HomeTabActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sends down and up through the decor view, 50 ms apart, at the view's centre in window
     * coordinates. This runs the view's own touch handling instead of performClick.
     */
    private static void tap(HomeTabActivity home, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = home.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper 20 times by 50 ms, one second in all, and draws the whole window
     * after each step so animations tied to drawing move forward.
     */
    private static void animate(HomeTabActivity home) {
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(new Canvas(bitmap));
        }
    }

    /**
     * Draws the strip, then samples the pixel 2 px above its bottom at the horizontal centre of
     * the given tab, where the indicator is expected.
     */
    private static int indicatorPixel(ViewGroup strip, int tab) {
        Bitmap bitmap = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(bitmap));
        View child = strip.getChildAt(tab);
        return bitmap.getPixel((child.getLeft() + child.getRight()) / 2, strip.getHeight() - 2);
    }

    /**
     * Sends a full back key press, down then up, and idles the looper.
     */
    private static void pressBack(HomeTabActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 2: update dialog at start, three tabs with the indicator following a tab click, toolbar, right drawer, back. */
    @Test
    public void homeScreenTabsToolbarDrawerAndBack() throws Exception {
        HomeTabActivity home = launchHome();
        // With the installed version older than the server's, start-up leaves the update prompt as
        // the latest dialog.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本，是否下载更新？", shadowOf(update).getMessage().toString());
        update.dismiss();

        // The tab views are the children of the first child of the sliding tabs layout.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.sliding_tabs)).getChildAt(0);
        ViewPager pager = home.findViewById(R.id.pager);
        String[] titles = {"国内特价", "海淘特价", "导航"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i).findViewById(android.R.id.text1)).getText().toString().trim());
        }
        int red = home.getResources().getColor(R.color.red);
        assertEquals(red, indicatorPixel(strip, 0));
        // Clicking the third tab must, once the animation has run, move the pager to item 2 and
        // the red indicator under tab 2.
        strip.getChildAt(2).performClick();
        animate(home);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(red, indicatorPixel(strip, 2));
        assertTrue(red != indicatorPixel(strip, 0));

        // The search box has to react to a real tap; the fire button reacts to a click.
        tap(home, home.findViewById(R.id.toolbar_search_kuang));
        assertEquals(SearchActivity.class.getName(), startedClass(home));
        click(home, R.id.toolbar_fire);
        assertEquals(BillboardActivity.class.getName(), startedClass(home));
        View menu = home.findViewById(R.id.setting_cache);
        assertFalse(menu.isShown());
        // The settings view toggles on each click of the personal button.
        click(home, R.id.toolbar_persional);
        assertTrue(menu.isShown());
        click(home, R.id.toolbar_persional);
        assertFalse(menu.isShown());

        DrawerLayout drawer = home.findViewById(R.id.main_drawer_layout);
        // Opening the end drawer must start BillboardActivity exactly once and leave the drawer
        // closed after the animation.
        drawer.openDrawer(Gravity.END);
        animate(home);
        assertEquals(BillboardActivity.class.getName(), startedClass(home));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(drawer.isDrawerVisible(Gravity.END));

        // The first back closes the open settings without a toast. The next back only shows a
        // toast and keeps the screen, and after 2300 ms the static backPressed flag must be clear.
        click(home, R.id.toolbar_persional);
        pressBack(home);
        assertFalse(menu.isShown());
        assertNull(ShadowToast.getTextOfLatestToast());
        pressBack(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertFalse(HomeTabActivity.backPressed);
    }

    /** Job 11: collect, feedback and rate rows start their screens, rate without a store app none; clear cache empties the image caches and shows the new size. */
    @Test
    public void settingsRowsAndClearCache() throws Exception {
        HomeTabActivity home = launchHome();
        click(home, R.id.toolbar_persional);
        click(home, R.id.shoucang);
        assertEquals(CollectActivity.class.getName(), startedClass(home));
        click(home, R.id.yijian);
        assertEquals(FeedbackActivity.class.getName(), startedClass(home));
        // Rate opens a market details URI for this package. With checkActivities on and no app to
        // handle it, the second click must still leave the screen open.
        click(home, R.id.xihuan);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.prirenia.itsmine"), rate.getData());
        shadowOf(home.getApplication()).checkActivities(true);
        click(home, R.id.xihuan);
        assertFalse(home.isFinishing());

        ImageLoader loader = ImageLoader.getInstance();
        File images = loader.getDiskCache().getDirectory();
        // Both image caches must hold something before clearing, while the size label reads
        // 0.00KB.
        assertTrue(images.listFiles(File::isFile).length > 0 && !loader.getMemoryCache().keys().isEmpty());
        TextView size = home.findViewById(R.id.setting_cache);
        assertEquals("0.00KB", size.getText().toString());
        // A 2048-byte file in the webview cache directory must survive the clear. The label then
        // reads 2.00KB (2048 / 1024), while both image caches end empty.
        File other = new File(home.getCacheDir(), "webview");
        other.mkdirs();
        Files.write(new File(other, "kept").toPath(), new byte[2048]);
        click(home, R.id.qingchu);
        assertTrue(loader.getMemoryCache().keys().isEmpty());
        assertEquals(0, images.listFiles(File::isFile).length);
        assertEquals("2.00KB", size.getText().toString());
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
    }

    /** Job 11: check update offers the newer version; confirm downloads the APK under a progress dialog and starts its install. */
    @Test
    public void checkUpdateDownloadsAndStartsInstall() {
        HomeTabActivity home = launchHome();
        // The start-up offer is dismissed so the manual check's offer can be told apart from it by
        // identity.
        Dialog atStart = ShadowDialog.getLatestDialog();
        atStart.dismiss();
        click(home, R.id.toolbar_persional);
        click(home, R.id.jiancha);
        Device.settle(1000);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(atStart, offer);
        assertTrue(offer.isShowing());
        // Confirming replaces the offer with a progress dialog.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && !offer.isShowing());
        Device.settle(4500);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must be non-empty, equal the progress maximum in bytes and be fully
        // counted by the time the dialog has closed.
        File apk = new File(install.getData().getPath());
        assertTrue(apk.length() > 0 && apk.length() == progress.getMax() && progress.getProgress() == progress.getMax());
        assertFalse(progress.isShowing());
    }

    /** Job 11: with the installed version current the start check stays silent and the manual one toasts no update; no answer toasts the timeout. */
    @Test
    public void checkUpdateWithoutNewerVersionOrAnswer() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the installed versionCode to the server's APK version, so no newer version exists.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = server.apkVersion();
        HomeTabActivity home = launchHome();
        assertNull(ShadowDialog.getLatestDialog());
        // The start-up check stays silent: no dialog and no toast.
        assertFalse(ShadowToast.showedToast("不需要更新"));
        click(home, R.id.toolbar_persional);
        click(home, R.id.jiancha);
        Device.settle(1000);
        assertTrue(ShadowToast.showedToast("不需要更新"));

        // A selector that throws makes every connection that consults the default ProxySelector
        // fail. The default is restored in finally so later tests can reach the server.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                throw new IllegalStateException("network unreachable");
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            click(home, R.id.jiancha);
            Device.settle(1000);
        } finally {
            ProxySelector.setDefault(direct);
        }
        // The failure must show up as the timeout toast, with no dialog.
        assertTrue(ShadowToast.showedToast("获取服务器超时"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
