/*
 * Checks the hourly billboard screen against the goods the test server holds. Each test builds the
 * activity on a prepared device and waits until the hour title has text. The expected screen is
 * worked out here: the newest updateTimeStr picks the hour, and goods updated within that hour are
 * ranked by soldCount, highest first. Helpers read the goods rows on screen, take the latest
 * popup's text, and poll a condition by settling in 100 ms steps.
 */
package com.prirenia.itsmine.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenia.itsmine.Device;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.stub.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BillboardActivityTest {

    /**
     * Format of each goods map's updateTimeStr, read in the default locale and time zone.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private ShopServer server;
    private BillboardActivity activity;
    private TextView title;

    @Before
    public void setUp() {
        server = Device.prepare("billboard-test-device");
        activity = Robolectric.buildActivity(BillboardActivity.class).setup().get();
        title = activity.findViewById(R.id.item_bill_betweenhour);
        // Waiting for a non-empty title means the first answer is on screen before any test body
        // runs.
        await(() -> title.length() > 0);
    }

    /** Job 9: the latest hour's goods ranked No.n under the hour title; previous / next hour; next past the latest shows the popup; an empty answer shows no data. */
    @Test
    public void ranksTheLatestHourAndMovesThroughHours() throws Exception {
        Calendar hour = Calendar.getInstance();
        long newest = 0;
        for (Map<String, Object> g : allGoods()) {
            newest = Math.max(newest, time(g));
        }
        // Truncating the newest time to its hour sets the range: an item at 14:37:12 gives
        // 14:00:00.000, and latest holds goods from then up to, not including, 15:00.
        hour.setTimeInMillis(newest);
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        List<Map<String, Object>> latest = goodsOfHour(hour);
        // One hour earlier is the range the before button should show.
        hour.add(Calendar.HOUR_OF_DAY, -1);
        List<Map<String, Object>> previous = goodsOfHour(hour);
        TextView after = activity.findViewById(R.id.after_time);

        assertShows(latest);
        activity.findViewById(R.id.before_time).performClick();
        await(() -> title.getText().toString().equals(titleOf(previous)));
        assertShows(previous);
        // Once stepped back, the next button takes one color; back at the latest hour it takes the
        // other.
        assertEquals(Color.parseColor("#f01010"), after.getCurrentTextColor());

        after.performClick();
        await(() -> title.getText().toString().equals(titleOf(latest)));
        assertShows(latest);
        assertEquals(Color.parseColor("#5f5f5f"), after.getCurrentTextColor());

        // Next past the latest hour only shows the popup; after settling the list still shows the
        // latest hour.
        after.performClick();
        assertEquals("暂无新商品", popupText());
        Device.settle(1000);
        assertShows(latest);

        // Feeding the response handler an empty JSON array directly exercises the no-data path
        // without asking the server.
        new BillboardResponseHandler(activity).onSuccess(200, null, "[]".getBytes());
        Device.settle(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
        assertTrue(rows().isEmpty());
    }

    /** Job 9 rules: an hour without goods shows the no-data text, no rows and the last clock hour's title; offline the buttons only show the popup. */
    @Test
    public void emptyHourAndNoNetwork() {
        View noData = activity.findViewById(R.id.nodata);
        // Steps back at most 15 times until an hour without goods shows; each step waits for the
        // title to change or the no-data view to appear.
        for (int i = 0; i < 15 && noData.getVisibility() != View.VISIBLE; i++) {
            String shown = title.getText().toString();
            activity.findViewById(R.id.before_time).performClick();
            await(() -> !title.getText().toString().equals(shown) || noData.getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertTrue(rows().isEmpty());
        Calendar now = Calendar.getInstance();
        Calendar before = (Calendar) now.clone();
        before.add(Calendar.HOUR_OF_DAY, -1);
        // With no goods the title spans from the hour before now to now's hour: at 14:20 it ends
        // "(13:00 - 14:00档)".
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(before.getTime()) + "日("
                + before.get(Calendar.HOUR_OF_DAY) + ":00 - "
                + new SimpleDateFormat("HH", Locale.getDefault()).format(now.getTime()) + ":00档)", title.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so both buttons must only show the check-network popup and leave
        // title and no-data view unchanged.
        shadowOf(cm).setActiveNetworkInfo(null);
        String shown = title.getText().toString();
        activity.findViewById(R.id.before_time).performClick();
        assertEquals("请检查网络", popupText());
        activity.findViewById(R.id.after_time).performClick();
        assertEquals("请检查网络", popupText());
        Device.settle(1000);
        assertEquals(shown, title.getText().toString());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    private List<Map<String, Object>> allGoods() {
        // Both server lists are pooled, as the expected ranking spans them.
        List<Map<String, Object>> all = new ArrayList<>(server.goods(1));
        all.addAll(server.goods(2));
        return all;
    }

    private List<Map<String, Object>> goodsOfHour(Calendar hour) throws Exception {
        long from = hour.getTimeInMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : allGoods()) {
            // Half-open range: an item at exactly from plus one hour belongs to the next hour.
            if (time(g) >= from && time(g) < from + 3600_000L) {
                rows.add(g);
            }
        }
        // Highest soldCount first, in No.1, No.2 order; List.sort is stable, so equal counts keep
        // server order.
        rows.sort(Comparator.comparingInt((Map<String, Object> g) -> ((Number) g.get("soldCount")).intValue()).reversed());
        // titleOf reads the first item, so every hour compared must hold goods.
        assertFalse(rows.isEmpty());
        return rows;
    }

    private static long time(Map<String, Object> g) {
        try {
            return TIME.parse((String) g.get("updateTimeStr")).getTime();
        } catch (Exception e) {
            // An unparseable time fails the test instead of being skipped.
            throw new IllegalStateException(e);
        }
    }

    private static String titleOf(List<Map<String, Object>> goods) {
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(time(goods.get(0)));
        // The quoted text is literal, so an item updated at 14:37 yields a title ending "日(14:00 -
        // 15:00档)".
        String start = new SimpleDateFormat("MM-dd'日('HH", Locale.getDefault()).format(t.getTime());
        t.add(Calendar.HOUR_OF_DAY, 1);
        return start + ":00 - " + new SimpleDateFormat("HH", Locale.getDefault()).format(t.getTime()) + ":00档)";
    }

    private void assertShows(List<Map<String, Object>> goods) {
        assertEquals(titleOf(goods), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
        List<View> rows = rows();
        assertFalse(rows.isEmpty());
        for (int i = 0; i < rows.size(); i++) {
            // Only rows laid out on screen are compared, in order, against the ranked goods.
            assertEquals("No." + (i + 1), ((TextView) rows.get(i).findViewById(R.id.item_top_hour)).getText().toString());
            assertEquals(String.valueOf(goods.get(i).get("pname")).trim(),
                    ((TextView) rows.get(i).findViewById(R.id.item_title_view)).getText().toString());
        }
        // The adapter counts one item beyond the goods, which rows() leaves out since it has no
        // title view.
        assertEquals(goods.size() + 1, ((RecyclerView) activity.findViewById(R.id.billboard_scroll)).getAdapter().getItemCount());
    }

    private List<View> rows() {
        RecyclerView list = activity.findViewById(R.id.billboard_scroll);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a title view are not goods rows and are skipped.
            if (list.getChildAt(i).findViewById(R.id.item_title_view) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String popupText() {
        // Dismissing after the check means a later call must find a newly shown popup to pass.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String text = ((TextView) popup.getContentView()).getText().toString();
        popup.dismiss();
        return text;
    }

    private static void await(BooleanSupplier condition) {
        // Up to 50 rounds of 100 ms, then a final check that fails the test if the condition still
        // does not hold.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Device.settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
