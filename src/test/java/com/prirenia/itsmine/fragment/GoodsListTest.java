/*
 * Robolectric tests for the two goods tabs of HomeTabActivity, InlandFragment and
 * SeaGoodsFragment, run against the ShopServer stub. They cover first pages, the banner header,
 * paging, back-to-top, pull to refresh, offline fallback to stored goods and the new-goods popup.
 * Each test starts the home screen through launch, reads fragment fields directly, and waits with
 * Device.settle for background requests. Polling threads, found by scanning live thread stacks,
 * are woken with interrupts. The network is cut by pointing the JVM's http and https proxy
 * properties at a closed port. setUp records earlier tests' pollers so only this test's are woken;
 * tearDown restores the network, destroys the activity and wakes them.
 */
package com.prirenia.itsmine.fragment;

import static org.hamcrest.CoreMatchers.anyOf;
import static org.hamcrest.CoreMatchers.is;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.prirenia.itsmine.Device;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.HomeTabActivity;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.db.AppDatabase;
import com.prirenia.itsmine.stub.ShopServer;
import com.prirenia.itsmine.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Job 3: the goods lists of tabs 0 and 1 as HomeTabActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    /** Where an idle scheduler thread waits for its next task. */
    private static final String SCHEDULER_QUEUE = "java.util.concurrent.ScheduledThreadPoolExecutor$DelayedWorkQueue";

    /**
     * The stub server of the prepared device; its goods and navigation lists give the expected
     * rows.
     */
    private ShopServer server;
    /**
     * Set by launch; stays null when a test never launches, which tearDown checks.
     */
    private ActivityController<HomeTabActivity> home;
    /**
     * Polling threads alive before this test began, left out when waking this test's own.
     */
    private Set<Thread> otherPollers;

    /**
     * Robolectric starts each test's clock anew but keeps AnimationUtils' last animation time on the main thread;
     * reading it now sets it to this test's clock, or the earlier test's later time holds smooth scrolls.
     */
    @Before
    public void setUp() {
        AnimationUtils.currentAnimationTimeMillis();
        server = Device.prepare("goods-list-device");
        otherPollers = pollers();
    }

    @After
    public void tearDown() {
        // The network is restored first, so a test that failed while offline does not leave proxy
        // settings behind for the next test.
        offline(false);
        if (home != null) {
            home.pause().stop().destroy();
        }
        tickPolling();
    }

    /** Job 3: first pages of both tabs, banner and active header, the stored first 20, and no popup when nothing is newer. */
    @Test
    public void firstPagesShowTheServersGoodsWithHeaderAndAreStored() {
        launch();
        InlandFragment inland = tab(InlandFragment.class);
        List<Map<String, Object>> goods = server.goods(1);
        // Header row, the 20 goods of the first page, then the loading row: 1 + 20 + 1 = 22.
        assertEquals(1 + 20 + 1, inland.recyclerView.getAdapter().getItemCount());
        // Goods rows start at position 1 because position 0 is the header.
        assertShows(row(inland, 1), goods.get(0));
        assertShows(row(inland, 20), goods.get(19));
        // The first page's 20 goods are stored in boutiquedb in server order.
        assertEquals(ids(goods.subList(0, 20)), storedIds("boutiquedb"));

        View header = row(inland, 0);
        List<String> banners = new ArrayList<>();
        Map<String, Object> active = null;
        // webType 5 entries are banners; the webType 6 entry is the active item shown in the
        // header.
        for (Map<String, Object> entry : server.navigation()) {
            if ((Integer) entry.get("webType") == 5) {
                banners.add((String) entry.get("imgUrl"));
            } else if ((Integer) entry.get("webType") == 6) {
                active = entry;
            }
        }
        // Each banner page view carries its image URL as tag, so the set of tags must equal the
        // set of banner URLs.
        ViewPager pager = header.findViewById(R.id.pager_banner);
        Set<Object> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(pager.getChildAt(i).getTag());
        }
        assertEquals(new HashSet<Object>(banners), shown);
        // The pager adapter has two more positions than banners, while the indicator group holds
        // one child per banner.
        assertEquals(banners.size() + 2, pager.getAdapter().getCount());
        assertEquals(banners.size(), ((ViewGroup) header.findViewById(R.id.viewGroup)).getChildCount());
        List<Integer> pages = new ArrayList<>();
        // Each round records the page, idles 6.1 s so the pager advances, then steps 40 frames of
        // 16 ms (640 ms) with computeScroll so the smooth scroll completes.
        for (int i = 0; i <= banners.size(); i++) {
            pages.add(pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
            for (int frame = 0; frame < 40; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                pager.computeScroll();
            }
        }
        pages.add(pager.getCurrentItem());
        // Five samples mean three banners: the pager starts on position 1, advances to 3, then
        // comes back to 1, never resting on either extra position.
        assertEquals(List.of(1, 2, 3, 1, 2), pages);
        assertEquals(active.get("webName"), text(header, R.id.item_first_title));
        assertEquals(active.get("colorValue"), text(header, R.id.item_first_price));
        assertEquals(active.get("memo"), text(header, R.id.item_source_view));

        SeaGoodsFragment sea = tab(SeaGoodsFragment.class);
        List<Map<String, Object>> seaGoods = server.goods(2);
        // The sea tab has no header: 20 goods plus the loading row, with goods starting at
        // position 0.
        assertEquals(20 + 1, sea.recyclerView.getAdapter().getItemCount());
        assertShows(row(sea, 0), seaGoods.get(0));
        assertEquals(ids(seaGoods.subList(0, 20)), storedIds("seagoodsdb"));

        // Wakes the pollers for an immediate new-goods check; the server has nothing newer, so
        // neither popup button shows.
        tickPolling();
        Device.settle(1500);
        assertEquals(View.GONE, inland.popupButton.getVisibility());
        assertEquals(View.GONE, sea.popupButton.getVisibility());
        assertTrue(inland.popupShown);
    }

    /** Job 3: the end of the list loads the page after the last product id, then says no more; top button; pull reloads. */
    @Test
    public void scrollingLoadsTheNextPageThenNoMoreAndTopAndPullReload() {
        launch();
        InlandFragment inland = tab(InlandFragment.class);
        List<Map<String, Object>> goods = server.goods(1);
        // Reaching the loading row loads the page after the last shown product id, giving 40
        // goods.
        scrollToEnd(inland);
        assertEquals(ids(goods.subList(0, 40)), ids(inland.adapter.getGoods()));
        // Row 40 holds goods index 39 because of the header.
        assertShows(row(inland, 40), goods.get(39));
        assertEquals(View.VISIBLE, inland.topButton.getVisibility());

        // A second end-of-list load finds nothing, so the loading row switches to the no-more text
        // and a popup window with t_no_more appears.
        scrollToEnd(inland);
        assertEquals("没有更多数据！", text(row(inland, 41), R.id.loading_text));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(inland.getString(R.string.t_no_more), ((TextView) popup.getContentView()).getText().toString());
        // The end-of-list load must not leave the pull spinner running.
        assertFalse(inland.refreshLayout.isRefreshing());

        // After the top click the first visible position is 0, the header, and the button hides
        // again.
        inland.topButton.performClick();
        Device.settle(1000);
        assertEquals(0, ((LinearLayoutManager) inland.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, inland.topButton.getVisibility());

        // The pull reload replaces the 40 goods with the first page's 20, and the loading row is
        // back at position 21 with its loading text.
        pull(inland.refreshLayout);
        Device.settle(1500);
        assertEquals(ids(goods.subList(0, 20)), ids(inland.adapter.getGoods()));
        assertEquals("正在加载", text(row(inland, 21), R.id.loading_text));
        assertFalse(inland.refreshLayout.isRefreshing());
    }

    /**
     * Job 3: failed requests show the stored goods and hide the active item; the new-goods check then shows the popup,
     * which reloads and leaves no scheduler thread behind; a failure that finds no stored list keeps the current one,
     * and an empty answer, "null" or [], shows the no-goods text.
     */
    @Test
    public void storedGoodsShowWhenTheRequestFailsAndTheNewGoodsPopupReloads() throws Exception {
        // Stores goods 1 to 20 of the server list, one off from the first page, so stored rows can
        // be told from fresh ones and the server's goods 0 counts as newer.
        List<Map<String, Object>> goods = server.goods(1);
        new AppDatabase(RuntimeEnvironment.getApplication(), "boutiquedb")
                .saveAll(JSON.parseArray(JSON.toJSONString(goods.subList(1, 21)), Goodsbean.class));
        // Offline before launch, so every request of the first load fails.
        offline(true);
        launch();
        Device.settle(1500);
        InlandFragment inland = tab(InlandFragment.class);
        assertShows(row(inland, 1), goods.get(1));
        assertEquals(ids(goods.subList(1, 21)), ids(inland.adapter.getGoods()));
        // Offline, the loading row shows the no-network text and the header hides its active item.
        assertEquals("亲，没有连网！", text(row(inland, 21), R.id.loading_text));
        assertEquals(View.GONE, row(inland, 0).findViewById(R.id.item_first_relaty).getVisibility());

        // Back online; the woken pollers find goods 0, which the stored list lacks, and show the
        // popup.
        offline(false);
        tickPolling();
        Device.settle(1500);
        assertEquals(View.VISIBLE, inland.popupButton.getVisibility());
        assertEquals("国内特价有新商品推荐 点击查看", inland.popupButton.getText().toString());

        // Scheduler threads that already exist, so only those started by the popup reload count
        // below.
        Set<Thread> schedulers = threadsIn(SCHEDULER_QUEUE);
        inland.popupButton.performClick();
        Device.settle(2500);
        assertEquals(View.GONE, inland.popupButton.getVisibility());
        assertShows(row(inland, 1), goods.get(0));
        assertEquals(ids(goods.subList(0, 20)), storedIds("boutiquedb"));
        Set<Thread> left = threadsIn(SCHEDULER_QUEUE);
        left.removeAll(schedulers);
        // No new thread may still be waiting in a scheduled executor's queue after the reload.
        assertEquals(new HashSet<Thread>(), left);

        // A database whose findAll returns null stands for a failure that finds no stored list.
        inland.dbHelper = new AppDatabase(RuntimeEnvironment.getApplication(), "boutiquedb") {
            @Override
            public <T> List<T> findAll(Class<T> clazz) {
                return null;
            }
        };
        // Drives the load callback directly: the failure with no stored list must keep the current
        // rows, and "null" or "[]" as the answer shows the no-goods text.
        GoodsLoadCallback load = new GoodsLoadCallback(inland);
        load.onFailure(new HttpException("offline"), "offline");
        load.onSuccess(new ResponseInfo<String>("null"));
        assertEquals(View.VISIBLE, inland.emptyText.getVisibility());
        assertEquals(inland.getString(R.string.goods_nodata), inland.emptyText.getText().toString());
        // Hidden again, so the second empty answer must show it anew.
        inland.emptyText.setVisibility(View.GONE);
        load.onSuccess(new ResponseInfo<String>("[]"));
        assertEquals(View.VISIBLE, inland.emptyText.getVisibility());
    }

    /**
     * Builds the home screen through its lifecycle to resumed, then waits 2.5 s for the tabs'
     * first requests.
     */
    private void launch() {
        home = Robolectric.buildActivity(HomeTabActivity.class).setup();
        Device.settle(2500);
    }

    /**
     * Returns the hosted tab fragment of the given type; an AssertionError naming the type fails
     * the test when none is present.
     */
    private <T> T tab(Class<T> type) {
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Scrolls so the row gets laid out and idles so layout runs; findViewByPosition gives null for
     * a position that is not laid out.
     */
    private static View row(BaseFragment fragment, int position) {
        fragment.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Checks a row's title, price, source and relative update time against one server goods map.
     */
    private static void assertShows(View row, Map<String, Object> goods) {
        assertEquals(goods.get("pname"), text(row, R.id.item_title_view));
        assertEquals(goods.get("price"), text(row, R.id.item_price_view));
        assertEquals(goods.get("source"), text(row, R.id.item_source_view));
        long updated = TimeUtils.parseDateTime((String) goods.get("updateTimeStr"));
        // Accepts the time-ago text for the update time or for 10 s later, allowing the clock to
        // move between binding and the check.
        assertThat(text(row, R.id.item_time_view),
                anyOf(is(TimeUtils.formatTimeAgo(updated)), is(TimeUtils.formatTimeAgo(updated + 10000))));
    }

    /**
     * Smooth-scrolls to the last adapter position, the loading row, and waits 2 s for the scroll
     * and any load it starts.
     */
    private static void scrollToEnd(BaseFragment fragment) {
        fragment.recyclerView.smoothScrollToPosition(fragment.recyclerView.getAdapter().getItemCount() - 1);
        Device.settle(2000);
    }

    /** Drags down from the top; Robolectric does not tell the spinner view its animation ended, so the test does. */
    private static void pull(SwipeRefreshLayout layout) {
        // Down at y 20, moves from 30 to 400 in 10-pixel steps, up at 400: a 380-pixel drag at
        // fixed x that must start a refresh, as the assert checks.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 20, 0));
        for (int y = 30; y <= 400; y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 160, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 160, 400, 0));
        assertTrue(layout.isRefreshing());
        // Every child with an animation set gets its public onAnimationEnd called by reflection; a
        // missing method fails the test.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getAnimation() != null) {
                try {
                    Method end = child.getClass().getMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Takes product ids from either Goodsbean rows or server maps, so adapter, database and server
     * lists compare as plain id lists.
     */
    private static List<Integer> ids(List<?> rows) {
        List<Integer> ids = new ArrayList<>();
        for (Object row : rows) {
            ids.add(row instanceof Goodsbean ? ((Goodsbean) row).getProductId()
                    : (Integer) ((Map<?, ?>) row).get("productId"));
        }
        return ids;
    }

    private static List<Integer> storedIds(String database) {
        return ids(new AppDatabase(RuntimeEnvironment.getApplication(), database).findAll(Goodsbean.class));
    }

    /** Network down: plain and TLS connections go to a closed local port. */
    private static void offline(boolean down) {
        // The same properties are set or cleared for http and https; clearing them brings back
        // direct connections.
        for (String scheme : new String[]{"http", "https"}) {
            if (down) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(closedPort()));
            } else {
                System.clearProperty(scheme + ".proxyHost");
                System.clearProperty(scheme + ".proxyPort");
            }
        }
    }

    private static int closedPort() {
        // Port 0 makes the system pick a free port; try-with-resources closes the socket, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The polling tasks sleep two minutes between checks; an interrupt makes this test's ones check now. */
    private void tickPolling() {
        // Threads now running PollingTask, minus those from earlier tests, are this test's
        // pollers.
        Set<Thread> mine = pollers();
        mine.removeAll(otherPollers);
        for (Thread thread : mine) {
            thread.interrupt();
        }
    }

    private static Set<Thread> pollers() {
        return threadsIn(PollingTask.class.getName());
    }

    /** The live threads with a frame of that class. */
    private static Set<Thread> threadsIn(String className) {
        Set<Thread> threads = new HashSet<>();
        // Scans every live thread's stack; a thread matches when any frame's class equals the
        // name, and the set keeps one entry per thread.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().equals(className)) {
                    threads.add(entry.getKey());
                }
            }
        }
        return threads;
    }
}
