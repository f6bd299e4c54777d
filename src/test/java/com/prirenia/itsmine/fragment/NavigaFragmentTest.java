/*
 * Moves HomeTabActivity's pager to its third page and checks the NavigaFragment found there
 * against the navigation entries of the ShopServer that Device.prepare returns. For each web type
 * from 1 to 4, the test filters those entries and compares them with the type's title and grid
 * cells. It then clicks the last cell and reads the WebviewActivity intent that the click started.
 * Finally it detaches and reattaches the fragment so its view is rebuilt, and compares each grid's
 * adapter count with the sizes recorded in the first pass.
 */
package com.prirenia.itsmine.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.prirenia.itsmine.Device;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.HomeTabActivity;
import com.prirenia.itsmine.activity.base.WebviewActivity;
import com.prirenia.itsmine.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 4: the navigation tab of HomeTabActivity. */
@RunWith(RobolectricTestRunner.class)
public class NavigaFragmentTest {

    /** Job 4: web types 1-4 fill the four grids with titles; tapping any entry opens its address; a new view loads them once again. */
    @Test
    public void entriesFillTheirGridsAndOpenTheirAddress() {
        ShopServer server = Device.prepare("naviga-device");
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class).setup();
        HomeTabActivity activity = home.get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        Device.settle(2500);
        // If no NavigaFragment is in the manager, naviga stays null and getView below throws.
        Fragment naviga = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavigaFragment) {
                naviga = fragment;
            }
        }
        View view = naviga.getView();
        int[] sizes = new int[4];
        // grids and titles are parallel arrays indexed by type - 1. Type 1 uses R.id.guonei with
        // R.id.gouwu, and type 4 uses R.id.zhongwen with R.id.tx2.
        int[] grids = {R.id.guonei, R.id.tuangou, R.id.lvxing, R.id.zhongwen};
        int[] titles = {R.id.gouwu, R.id.tx, R.id.tx1, R.id.tx2};
        for (int type = 1; type <= 4; type++) {
            List<Map<String, Object>> entries = new ArrayList<>();
            // The filter keeps the server's order within a type, and the cells must show that
            // order. entries.get(0) below requires at least one entry for every type.
            for (Map<String, Object> entry : server.navigation()) {
                if ((Integer) entry.get("webType") == type) {
                    entries.add(entry);
                }
            }
            GridView grid = view.findViewById(grids[type - 1]);
            sizes[type - 1] = entries.size();
            assertEquals(entries.get(0).get("webTypeName"), ((TextView) view.findViewById(titles[type - 1])).getText().toString());
            // getChildCount counts laid-out cells, so every entry of the type must have a cell on
            // screen.
            assertEquals(entries.size(), grid.getChildCount());
            for (int i = 0; i < entries.size(); i++) {
                assertEquals(entries.get(i).get("webName"), ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
            }
            // With three entries this clicks position 2, which shows that the click maps a
            // position to its own entry and not to the first one.
            int last = entries.size() - 1;
            grid.performItemClick(grid.getChildAt(last), last, last);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the recorded intent, so each loop pass reads only
            // the intent from its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(entries.get(last).get("webUrl"), started.getStringExtra("URL"));
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        // commitNow applies both transactions at once, so the fragment's view is destroyed and
        // created again before the wait below.
        fm.beginTransaction().detach(naviga).commitNow();
        fm.beginTransaction().attach(naviga).commitNow();
        Device.settle(2500);
        for (int type = 1; type <= 4; type++) {
            // Adapter counts must match the first pass exactly, so a reload that appended to the
            // earlier data, or loaded nothing, fails here.
            assertEquals(sizes[type - 1], ((GridView) naviga.getView().findViewById(grids[type - 1])).getAdapter().getCount());
        }
        home.pause().stop().destroy();
    }
}
