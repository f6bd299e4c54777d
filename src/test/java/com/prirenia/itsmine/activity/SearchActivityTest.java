/*
 * Tests SearchActivity's history list, filtering and searches against the ShopServer from
 * Device.prepare. The open helper seeds the history before building the screen, in the
 * SEARCH_HISTORY_KEY preferences file under the same key, with each term followed by a comma.
 * storedHistory reads it back in that same form. Expected results are the names in server list 2
 * that contain the keyword, compared in order with the item titles shown after a 3000 ms settle.
 */
package com.prirenia.itsmine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    ShopServer server;

    @Before
    public void setUp() {
        server = Device.prepare("search-test-device");
    }

    /** Job 7: the history shows stored terms; the search button shows the server's results and stores the term first. */
    @Test
    public void searchButtonShowsResultsAndStoresTermFirst() {
        // Three seeded terms appear as rows in their stored order, and the button shows its cancel
        // label while the box is empty.
        SearchActivity search = open("奶瓶,Kindle,牙膏,");
        assertEquals(Arrays.asList("奶瓶", "Kindle", "牙膏"), shownHistory(search));
        assertEquals("取消", text(search, R.id.button));

        // Typing switches the button to its search label.
        type(search, "保温杯");
        assertEquals("搜索", text(search, R.id.button));
        search.findViewById(R.id.button).performClick();
        // The term is stored first before any results arrive, and the history list hides.
        assertEquals("保温杯,奶瓶,Kindle,牙膏,", storedHistory());
        assertEquals(View.GONE, search.findViewById(R.id.auto_listview).getVisibility());
        Device.settle(3000);
        assertEquals(serverResults("保温杯"), shownResults(search));
    }

    /** Job 7: tapping a filtered history row and the keyboard action search; a repeated term moves first. */
    @Test
    public void historyTapAndKeyboardActionSearch() {
        SearchActivity search = open("牙膏,Kindle,");
        type(search, "k");
        assertEquals(Arrays.asList("Kindle"), shownHistory(search));
        // Tapping the only filtered row fills the box and moves Kindle ahead of 牙膏 without storing
        // it twice.
        tapRow(search, 0);
        assertEquals("Kindle", text(search, R.id.auto_edit));
        assertEquals("Kindle,牙膏,", storedHistory());
        Device.settle(3000);
        assertEquals(serverResults("Kindle"), shownResults(search));

        // Reopens with the current history unchanged, then searches through the keyboard's send
        // action.
        search = open(storedHistory());
        type(search, "奶瓶");
        ((EditText) search.findViewById(R.id.auto_edit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("奶瓶,Kindle,牙膏,", storedHistory());
        Device.settle(3000);
        assertEquals(serverResults("奶瓶"), shownResults(search));
    }

    /** Job 7 rules: filtering by prefix or word start ignoring case, blank input toast, empty input cancels, clear empties history. */
    @Test
    public void filterBlankInputAndClear() {
        SearchActivity search = open("蓝牙 耳机,Kindle,kitty,手表,");
        // Matching ignores case and checks each word's start: KI hits Kindle and kitty, and 耳 hits
        // the second word of 蓝牙 耳机. 机 sits inside a word, so it hits nothing.
        type(search, "KI");
        assertEquals(Arrays.asList("Kindle", "kitty"), shownHistory(search));
        type(search, "耳");
        assertEquals(Arrays.asList("蓝牙 耳机"), shownHistory(search));
        type(search, "机");
        assertEquals(new ArrayList<String>(), shownHistory(search));
        type(search, "");
        assertEquals(Arrays.asList("蓝牙 耳机", "Kindle", "kitty", "手表"), shownHistory(search));

        // Input of only spaces counts as blank: it shows a toast, the screen stays open and the
        // history is untouched.
        type(search, "   ");
        search.findViewById(R.id.button).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        assertEquals("蓝牙 耳机,Kindle,kitty,手表,", storedHistory());

        // Clearing empties the stored string; the list may lose its adapter or keep an empty one.
        search.findViewById(R.id.bt).performClick();
        assertEquals("", storedHistory());
        ListAdapter list = ((ListView) search.findViewById(R.id.auto_listview)).getAdapter();
        assertTrue(list == null || list.getCount() == 0);

        // An empty box turns the button back into cancel, which finishes the screen.
        type(search, "");
        search.findViewById(R.id.button).performClick();
        assertTrue(search.isFinishing());
    }

    /**
     * A null history leaves the preferences as they are. commit writes synchronously, before the
     * activity reads them.
     */
    private static SearchActivity open(String history) {
        if (history != null) {
            prefs().edit().putString(SearchActivity.SEARCH_HISTORY_KEY, history).commit();
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SearchActivity.SEARCH_HISTORY_KEY, Context.MODE_PRIVATE);
    }

    private static String storedHistory() {
        return prefs().getString(SearchActivity.SEARCH_HISTORY_KEY, "");
    }

    private static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.auto_edit)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SearchActivity search, int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the rows currently attached to the ListView.
     */
    private static List<String> shownHistory(SearchActivity search) {
        ListView list = search.findViewById(R.id.auto_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.auto_content)).getText().toString());
        }
        return shown;
    }

    /**
     * Converts the adapter position to a child index, then sends down and up at the row's centre
     * in list coordinates. Idling 500 ms afterwards lets the item click run.
     */
    private static void tapRow(SearchActivity search, int position) {
        ListView list = search.findViewById(R.id.auto_listview);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Collects names from server list 2 that contain the keyword, in server order. An empty
     * expectation fails here, so the later comparison cannot pass with nothing on both sides.
     */
    private List<String> serverResults(String keyword) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> goods : server.goods(2)) {
            if (String.valueOf(goods.get("pname")).contains(keyword)) {
                names.add(String.valueOf(goods.get("pname")));
            }
        }
        assertFalse(names.isEmpty());
        return names;
    }

    private static List<String> shownResults(SearchActivity search) {
        List<String> titles = new ArrayList<>();
        collectTitles(search.findViewById(R.id.rll), titles);
        return titles;
    }

    /**
     * Walks the tree depth-first and collects the text of every shown item title view in layout
     * order.
     */
    private static void collectTitles(View view, List<String> titles) {
        if (view.getId() == R.id.item_title_view && view.isShown()) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}
