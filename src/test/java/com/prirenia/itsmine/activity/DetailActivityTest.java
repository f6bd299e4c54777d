/*
 * Drives DetailActivity under Robolectric against the ShopServer that Device.prepare returns. Each
 * test opens the screen with a goods bean, a navigation entry or no extra, then checks its views,
 * started intents, popups and activity result. Goods and navigation entries come from the server's
 * own rows, round-tripped through fastjson, so the expected values are the same data the screen
 * receives. The open helper idles the main looper after setup, and every check that depends on the
 * server's answers comes after a Device.settle call. The collect flag lives in the "collect"
 * shared preferences, so it carries over between the two opens inside one test.
 */
package com.prirenia.itsmine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prirenia.itsmine.Device;
import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.base.WebviewActivity;
import com.prirenia.itsmine.api.ApiEndpoints;
import com.prirenia.itsmine.bean.Daohang;
import com.prirenia.itsmine.bean.Goodsbean;
import com.prirenia.itsmine.stub.ShopServer;
import com.prirenia.itsmine.view.PullToZoomScrollViewEx;
import com.prirenia.itsmine.view.SharePopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Device name passed both to Device.prepare and to server.collected, so the collected list
     * being checked is the one this device built.
     */
    static final String DEVICE = "detail-test-device";
    ShopServer server;

    @Before
    public void setUp() {
        // Runs before each test; every server assertion reads this returned server.
        server = Device.prepare(DEVICE);
    }

    /** Job 5: a goods row's detail shows header, name, price, paragraphs and images, zooms, turns the toolbar opaque, buys and shares. */
    @Test
    public void goodsDetailShowsZoomsBuysAndShares() {
        // Row 0 of server list type 1; its fields supply the expected texts below.
        Goodsbean goods = goodsOfServer(1, 0);
        DetailActivity detail = open(new Intent().putExtra("goods", goods));
        Device.settle(2000);

        String time = goods.getUpdateTimeStr();
        // Only characters 5 to 15 of the update time string, eleven characters in all, appear in
        // the header.
        assertEquals(time.substring(5, 16), text(detail, R.id.prohead_time));
        assertEquals(goods.getSource(), text(detail, R.id.prohead_source));
        assertEquals(goods.getPname(), text(detail, R.id.procontent_title));
        assertEquals(goods.getPrice(), text(detail, R.id.procontent_price));
        assertEquals(detail.getString(R.string.setting_collect), text(detail, R.id.details_toolbar_collect));
        // Loaded as a page, not as a data: URL, in which the styles' '#' would end the content.
        String html = shadowOf((WebView) detail.findViewById(R.id.procontent_web)).getLastLoadDataWithBaseURL().data;
        // Each ||| separator in the description must become a <p/> in the loaded HTML, and none
        // may remain. The HTML is passed as the assertion message, so a failure prints it.
        assertTrue(html, html.contains(goods.getDescription().replace("|||", "<p/>")));
        assertFalse(html.contains("|||"));
        // The zoom header image and all three content images must each have a drawable set.
        for (int id : new int[]{R.id.zoom_image, R.id.procontent_image2, R.id.procontent_image3, R.id.procontent_image4}) {
            assertNotNull(((ImageView) detail.findViewById(id)).getDrawable());
        }

        PullToZoomScrollViewEx zoom = detail.findViewById(R.id.scroll_view);
        ViewGroup scroll = (ViewGroup) zoom.getChildAt(0);
        // The header is the first child of the first child of the scroll view's content.
        View header = ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        int height = header.getLayoutParams().height;
        // Header height is 10/16 of the screen width with integer division: a 320 px wide screen
        // gives 200.
        assertEquals(detail.getResources().getDisplayMetrics().widthPixels * 10 / 16, height);
        // Down at y=100, then moves to 150 and 250, all at x=100. After these the header must be
        // exactly 50 px taller, which pins the total stretch for this gesture without checking
        // each move on its own.
        touch(zoom, MotionEvent.ACTION_DOWN, 100);
        touch(zoom, MotionEvent.ACTION_MOVE, 150);
        touch(zoom, MotionEvent.ACTION_MOVE, 250);
        assertEquals(height + 50, header.getLayoutParams().height);
        touch(zoom, MotionEvent.ACTION_UP, 250);
        // After release, 400 ms of main-looper time must be enough for the header to spring back
        // to its starting height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(height, header.getLayoutParams().height);

        View toolbar = detail.findViewById(R.id.detail_toobarrelative);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) toolbar.getBackground()).getColor());
        // The toolbar turns red only once the scroll passes header height minus toolbar height.
        // With a 200 px header and a 48 px toolbar, 153 is red and 152 is transparent again, so
        // the boundary itself counts as transparent.
        int threshold = height - toolbar.getHeight();
        scroll.scrollTo(0, threshold + 1);
        assertEquals(detail.getColor(R.color.red), ((ColorDrawable) toolbar.getBackground()).getColor());
        scroll.scrollTo(0, threshold);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) toolbar.getBackground()).getColor());

        detail.findViewById(R.id.gobuy).performClick();
        // Buy must start WebviewActivity with the goods' plink as the URL extra.
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(goods.getPlink(), buy.getStringExtra("URL"));

        detail.findViewById(R.id.details_toolbar_share).performClick();
        // The share popup is found as the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopup);
        assertTrue(popup.isShowing());
    }

    /** Job 5: collect and uncollect tell the server, flip the stored flag and label; back returns the state. */
    @Test
    public void collectAndUncollectReachServerFlagLabelAndResult() {
        // Row 1 of list type 1; its productId keys both the server's collected list and the stored
        // flag.
        Goodsbean goods = goodsOfServer(1, 1);
        int id = goods.getProductId();
        DetailActivity detail = open(new Intent().putExtra("goods", goods));
        detail.findViewById(R.id.details_toolbar_collect).performClick();
        Device.settle(1500);
        // After the click and settle, the first id the server holds for this device must be this
        // product.
        assertEquals(Integer.valueOf(id), server.collected(DEVICE).get(0));
        assertTrue(storedFlag(id));
        assertEquals(detail.getString(R.string.setting_collect_checked), text(detail, R.id.details_toolbar_collect));
        // The latest popup here is the collect toast, so its text must be the success string.
        assertEquals(detail.getString(R.string.t_coll_suc), popupText());
        assertResult(detail, true);

        // A fresh activity with the same bean must start with the checked label, which it can only
        // get from the stored flag. A second click then reverses the server list, the flag, the
        // label and the result.
        detail = open(new Intent().putExtra("goods", goods));
        assertEquals(detail.getString(R.string.setting_collect_checked), text(detail, R.id.details_toolbar_collect));
        detail.findViewById(R.id.details_toolbar_collect).performClick();
        Device.settle(1500);
        assertFalse(server.collected(DEVICE).contains(id));
        assertFalse(storedFlag(id));
        assertEquals(detail.getString(R.string.setting_collect), text(detail, R.id.details_toolbar_collect));
        assertEquals(detail.getString(R.string.t_coll_qu), popupText());
        assertResult(detail, false);
    }

    /** Job 5: the header's active item shows its page (links open the browser), opens its fixed link, hides collect, shares; no extras shows no data. */
    @Test
    public void bannerItemOpensFixedLinkAndMissingGoodsShowsNoData() {
        // Keeps the last navigation entry whose webType is 6; any earlier match is overwritten.
        Daohang active = null;
        for (Daohang d : JSON.parseArray(JSON.toJSONString(server.navigation()), Daohang.class)) {
            if (d.getWebType() == 6) {
                active = d;
            }
        }
        // The navigation entry travels under "dhs" instead of "goods".
        DetailActivity detail = open(new Intent().putExtra("dhs", active));
        WebView page = detail.findViewById(R.id.procontent_web);
        assertEquals(active.getWebUrl(), shadowOf(page).getLastLoadedUrl());
        // A link clicked inside the page must be overridden (the method returns true) and reopened
        // as a started activity carrying that link as the URL extra.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.shop.example/topic/x"));
        assertEquals("http://www.shop.example/topic/x", shadowOf(detail).getNextStartedActivity().getStringExtra("URL"));
        assertEquals(View.GONE, detail.findViewById(R.id.details_toolbar_collect).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.procontent_title).getVisibility());
        // The buy button shows a fixed label, and its click opens ApiEndpoints.TAOBAO_SHARE_URL
        // rather than the page URL.
        assertEquals("直达入口", text(detail, R.id.gobuy));
        detail.findViewById(R.id.gobuy).performClick();
        assertEquals(ApiEndpoints.TAOBAO_SHARE_URL, shadowOf(detail).getNextStartedActivity().getStringExtra("URL"));
        detail.findViewById(R.id.details_toolbar_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopup);

        // With neither extra, the title shows the no-data string and buy starts nothing.
        DetailActivity empty = open(new Intent());
        assertEquals(empty.getString(R.string.collect_nodata), text(empty, R.id.procontent_title));
        empty.findViewById(R.id.gobuy).performClick();
        assertEquals(null, shadowOf(empty).getNextStartedActivity());
    }

    /**
     * fastjson serializes the server rows and parses them back as Goodsbean, then returns the one
     * at index; type picks which server list is used.
     */
    private Goodsbean goodsOfServer(int type, int index) {
        List<Map<String, Object>> rows = server.goods(type);
        return JSON.parseArray(JSON.toJSONString(rows), Goodsbean.class).get(index);
    }

    /**
     * Sets the target class on the caller's intent and runs setup (create, start, resume,
     * visible). It then idles the main looper so posted work finishes before any check.
     */
    private static DetailActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), DetailActivity.class);
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the per-product flag from the "collect" preferences, keyed by the id as a string; a
     * missing key counts as false.
     */
    private static boolean storedFlag(int id) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("collect", Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(id), false);
    }

    /**
     * Assumes the latest popup's content view is a TextView.
     */
    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView()).getText().toString();
    }

    /**
     * Clicks the toolbar back view, then expects the activity to be finishing, result code 101 and
     * a result boolean equal to collected. The default of !collected makes a missing extra fail.
     */
    private static void assertResult(DetailActivity detail, boolean collected) {
        detail.findViewById(R.id.details_toolbar_back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(101, shadowOf(detail).getResultCode());
        assertEquals(collected, shadowOf(detail).getResultIntent().getBooleanExtra("result", !collected));
    }

    /**
     * Sends one event at x=100 and the given y, with down time and event time both now; the event
     * is recycled after dispatch.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
