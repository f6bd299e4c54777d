/*
 * Robolectric tests for the start screen. It shows the start image, then after three seconds shows
 * either the three-page guide (first start) or the home screen (once the start-page flag is
 * stored). The tests advance the main looper's clock by hand with idleFor, so timed steps happen
 * only when a test moves it. In the second test, the flag stored in the "startpage" preferences by
 * the first activity is still there for the later one.
 */
package com.prirenia.itsmine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.adapter.ViewPagerAdapter;
import com.prirenia.itsmine.fragment.Fragment1;
import com.prirenia.itsmine.fragment.Fragment2;
import com.prirenia.itsmine.fragment.Fragment3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPgActiviyTest {

    /**
     * Runs the main looper's queued work up to the given number of milliseconds of virtual time;
     * the start screen's delays fire only through this.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Checks that the next intent the activity started targets HomeTabActivity and that the start
     * screen is finishing.
     */
    private static void assertWentHome(StartPgActiviy start) {
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /**
     * Reads boolean key "1" from the private "startpage" preferences, false when absent; it is the
     * flag the screen stores on entering home.
     */
    private static boolean flagStored(StartPgActiviy start) {
        return start.getSharedPreferences("startpage", Context.MODE_PRIVATE).getBoolean("1", false);
    }

    /** Job 1: start image for 3 s, then the three guide pages; the enter button only on the last page; it enters home and stores the flag. */
    @Test
    public void firstStartShowsGuidePagesAndEnterButtonOnLastPage() {
        StartPgActiviy start = Robolectric.buildActivity(StartPgActiviy.class).setup().get();
        assertTrue(ImageLoader.getInstance().isInited());
        ImageView image = start.findViewById(R.id.start_img);
        assertTrue(image.isShown() && image.getDrawable() != null);
        // 2900 ms plus the 200 ms below gives 3100 ms, so the guide must be absent just before the
        // 3 s mark and present just after it.
        idleFor(2900);
        assertNull(start.findViewById(R.id.view_page));
        idleFor(200);
        ViewPager guide = start.findViewById(R.id.view_page);
        View skip = start.findViewById(R.id.guide_pg_tiao);
        View enter = start.findViewById(R.id.guide_pg_btn);
        assertEquals(3, guide.getAdapter().getCount());
        ViewPagerAdapter pages = (ViewPagerAdapter) guide.getAdapter();
        assertTrue(pages.getItem(0) instanceof Fragment1 && pages.getItem(0).getView().isShown());
        assertTrue(pages.getItem(1) instanceof Fragment2 && pages.getItem(2) instanceof Fragment3);
        assertTrue(skip.isShown() && !enter.isShown());

        // Each page change is followed by 300 ms of idling so the pager settles before the
        // visibility checks.
        guide.setCurrentItem(2);
        idleFor(300);
        assertTrue(!skip.isShown() && enter.isShown() && pages.getItem(2).getView().isShown());
        guide.setCurrentItem(1);
        idleFor(300);
        assertTrue(skip.isShown() && !enter.isShown());
        guide.setCurrentItem(2);
        idleFor(300);
        // Reaching the last page must start nothing by itself; only the click enters home.
        assertTrue(enter.isShown() && shadowOf(start).getNextStartedActivity() == null);

        enter.performClick();
        assertWentHome(start);
        assertTrue(flagStored(start));
    }

    /** Job 1: the skip text enters home from the first guide page; a later start goes straight home after the start image. */
    @Test
    public void skipStoresFlagAndLaterStartGoesHome() {
        StartPgActiviy first = Robolectric.buildActivity(StartPgActiviy.class).setup().get();
        idleFor(3000);
        first.findViewById(R.id.guide_pg_tiao).performClick();
        assertWentHome(first);
        assertTrue(flagStored(first));

        // Within the same test the preferences written by the first start remain, so the later
        // start waits its 3 s and then goes home without any guide.
        StartPgActiviy later = Robolectric.buildActivity(StartPgActiviy.class).setup().get();
        idleFor(2900);
        assertNull(shadowOf(later).getNextStartedActivity());
        idleFor(200);
        assertWentHome(later);
        assertNull(later.findViewById(R.id.view_page));
    }
}
