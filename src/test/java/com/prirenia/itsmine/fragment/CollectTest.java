/*
 * Robolectric tests for the collect screen, run against the ShopServer stub that Device.prepare
 * sets up for each device name. Collect requests are sent with HttpUtils.doGet before the screen
 * opens. The open helper then builds CollectActivity, waits with Device.settle for the load, and
 * returns the CollectFragment found by its TAG. The tests read that fragment's recyclerView,
 * adapter, emptyText and refreshLayout fields directly. The third test checks that restoring saved
 * state reuses the saved fragment instead of creating another one.
 */
package com.prirenia.itsmine.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirenia.itsmine.Device;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.CollectActivity;
import com.prirenia.itsmine.activity.HomeTabActivity;
import com.prirenia.itsmine.api.ApiEndpoints;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.db.AppDatabase;
import com.prirenia.itsmine.stub.ShopServer;
import com.prirenia.itsmine.utils.HttpUtils;
import com.prirenia.itsmine.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 8: the collect list, CollectActivity hosting CollectFragment. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Job 8: settings menu → 收藏 shows this device's collected goods, latest first, in collect mode; a gone id shows
     * as expired, and its row reused for a goods shows that goods in the plain title colour.
     */
    @Test
    public void collectedGoodsShowInCollectMode() {
        String device = "collect-test-device";
        ShopServer server = Device.prepare(device);
        // One goods from list 1 and one from list 2; older is collected first and latest last.
        Map<String, Object> older = server.goods(1).get(3);
        Map<String, Object> latest = server.goods(2).get(5);
        // Collects older, then 99999 (an id the server has no goods for), then latest; each
        // request must answer "1".
        for (Object id : new Object[]{older.get("productId"), 99999, latest.get("productId")}) {
            assertEquals("1", HttpUtils.doGet(app, ApiEndpoints.HOME_PARAMS_URL + device + ApiEndpoints.ENCODED_AMP + id));
        }

        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
        home.get().findViewById(R.id.shoucang).performClick();
        // The settings menu item must start CollectActivity; open checks the intent's target
        // before building it.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop().destroy();
        CollectFragment list = open(intent);

        List<Integer> collected = server.collected(device);
        // One row per collected id plus one extra row; with nothing collected the count is 1, as
        // the empty test shows.
        assertEquals(collected.size() + 1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(list.adapter.isCollectMode());
        assertEquals(View.GONE, list.emptyText.getVisibility());
        // Latest first: position 0 is the last collected, latest; position 1 is the missing 99999,
        // shown as expired with the collect-nodata text; position 2 is older.
        View row = list.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals(latest.get("pname"), text(row, R.id.item_title_view));
        assertEquals(latest.get("price"), text(row, R.id.item_price_view));
        row = list.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals("", text(row, R.id.item_title_view));
        assertEquals(app.getString(R.string.collect_nodata), text(row, R.id.item_price_view));
        assertEquals("已过期", text(row, R.id.item_top_hour));
        View expired = row;
        row = list.recyclerView.getLayoutManager().findViewByPosition(2);
        assertEquals(older.get("pname"), text(row, R.id.item_title_view));
        // Rebinding the expired row's holder with position 2's data checks that a reused row drops
        // the expired look and takes the normal title colour.
        list.adapter.onBindViewHolder(list.recyclerView.getChildViewHolder(expired), 2);
        assertEquals(older.get("pname"), text(expired, R.id.item_title_view));
        assertEquals(((TextView) row.findViewById(R.id.item_title_view)).getCurrentTextColor(),
                ((TextView) expired.findViewById(R.id.item_title_view)).getCurrentTextColor());

        // Collecting also sets a per-product "collect" flag in shared preferences for each goods
        // the server has.
        SharedPrefsHelper flags = new SharedPrefsHelper(app);
        assertTrue(flags.getFlagMap((Integer) latest.get("productId"), "collect").get("flag"));
        assertTrue(flags.getFlagMap((Integer) older.get("productId"), "collect").get("flag"));
        // The "collected" database holds at most 20 rows: 20 when 25 are collected, all of them
        // when fewer.
        assertEquals(Math.min(20, collected.size()),
                new AppDatabase(app, "collected").findAll(Goodsbean.class).size());
    }

    /** Job 8: with nothing collected the list keeps its own empty text. */
    @Test
    public void nothingCollectedShowsTheCollectEmptyText() {
        String device = "collect-test-empty-device";
        ShopServer server = Device.prepare(device);
        // Sends the HOUSE_IDS_URL request for every id the server holds for this device, so the
        // list starts with nothing collected.
        for (Integer id : server.collected(device)) {
            HttpUtils.doGet(app, ApiEndpoints.HOUSE_IDS_URL + device + ApiEndpoints.ENCODED_AMP + id);
        }
        CollectFragment list = open(new Intent(app, CollectActivity.class));
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals("您还没有收藏商品", list.emptyText.getText().toString());
        // Even when empty, the adapter reports one row, the extra row beyond the goods.
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertFalse(list.refreshLayout.isRefreshing());
    }

    /** Job 8 rule: a recreated collect screen keeps its restored list and makes no second one. */
    @Test
    public void recreatedScreenKeepsItsRestoredList() {
        Device.prepare("collect-test-recreate-device");
        Bundle state = new Bundle();
        // Saves the state of a first, fully set-up screen, which includes its CollectFragment.
        Robolectric.buildActivity(CollectActivity.class).setup().saveInstanceState(state);
        ActivityController<CollectActivity> again = Robolectric.buildActivity(CollectActivity.class);
        List<Fragment> created = new ArrayList<>();
        // The callback is registered before setup so the restore's own fragment creation is
        // counted; false leaves child fragments out.
        again.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
                created.add(fragment);
            }
        }, false);
        again.setup(state);
        // A single creation means only the restored fragment exists; an activity that also added a
        // new one would give two.
        assertEquals(1, created.size());
        assertSame(created.get(0), again.get().getSupportFragmentManager().findFragmentByTag(CollectFragment.TAG));
    }

    /**
     * Waits 2.5 s of settling for the list request, then idles the main looper so posted binds run
     * before the fragment is read.
     */
    private static CollectFragment open(Intent intent) {
        assertEquals(CollectActivity.class.getName(), intent.getComponent().getClassName());
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        Device.settle(2500);
        shadowOf(Looper.getMainLooper()).idle();
        return (CollectFragment) activity.getSupportFragmentManager().findFragmentByTag(CollectFragment.TAG);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
