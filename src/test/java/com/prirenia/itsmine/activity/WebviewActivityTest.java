/*
 * Robolectric tests for the in-app browser screen, driven through ShadowWebView. The screen loads
 * the "URL" extra or a fixed home page, shows a progress bar while loading, colours back and
 * forward by history, and hands downloads to the system. The shadow loads no real pages, so the
 * tests push history entries and fire the chrome and page callbacks themselves. They then idle the
 * main looper so posted work runs before each check.
 */
package com.prirenia.itsmine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirenia.itsmine.R;
import com.prirenia.itsmine.activity.base.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * Two pages on one host, so the pushed history has both a back and a forward entry.
     */
    static final String A = "http://www.shop.example/item/1001";
    static final String B = "http://www.shop.example/item/1002";

    /** Job 6: loads the URL extra (or the home page), buttons drive the page, progress bar and colours follow the load. */
    @Test
    public void loadsUrlAndButtonsDriveThePage() {
        // No extra is put, so the activity falls back to its home page URL.
        WebviewActivity home = open(null);
        assertEquals("http://www.homepage.example", shadowOf(webView(home)).getLastLoadedUrl());

        WebviewActivity browser = open(A);
        WebView web = webView(browser);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(A, shadow.getLastLoadedUrl());

        // The progress bar is found as the WebView's first child view.
        ProgressBar bar = (ProgressBar) web.getChildAt(0);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // Fires the page-started and page-finished callbacks; after the idle below the bar must be
        // gone.
        shadow.performSuccessfulPageLoadClientCallbacks();
        shadow.pushEntryToHistory(A);
        shadow.pushEntryToHistory(B);
        web.loadUrl(B);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        // With history [A, B] and B current, back is possible and forward is not, giving red and
        // gray.
        assertEquals(Color.RED, ((TextView) browser.findViewById(R.id.back)).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) browser.findViewById(R.id.go)).getCurrentTextColor());

        browser.findViewById(R.id.back).performClick();
        assertEquals(A, web.getUrl());
        browser.findViewById(R.id.go).performClick();
        assertEquals(B, web.getUrl());
        browser.findViewById(R.id.refresh).performClick();
        // Refresh must count as exactly one reload on the shadow, not as a new load.
        assertEquals(1, shadow.getReloadInvocations());

        WebViewClient client = shadow.getWebViewClient();
        // false lets the WebView load http and https itself; true means the client takes over a
        // URL of any other scheme.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.shop.example/a"));
        assertTrue(client.shouldOverrideUrlLoading(web, "taobao://item/1"));

        browser.findViewById(R.id.fanhui).performClick();
        assertTrue(browser.isFinishing());
    }

    /** Job 6: the back key walks page history and leaves when none is left; downloads go to the system. */
    @Test
    public void backKeyWalksHistoryAndDownloadsGoToSystem() {
        // Pushing A then B leaves B current, so one back press returns to A and keeps the screen
        // open.
        WebviewActivity browser = open(A);
        ShadowWebView shadow = shadowOf(webView(browser));
        shadow.pushEntryToHistory(A);
        shadow.pushEntryToHistory(B);
        pressBack(browser);
        assertEquals(A, webView(browser).getUrl());
        assertFalse(browser.isFinishing());

        // A download start must become an ACTION_VIEW intent carrying the download URL as its
        // data.
        shadow.getDownloadListener().onDownloadStart("http://api.shop.example/apk/itsmine-2.apk", "agent",
                "attachment", "application/vnd.android.package-archive", 100);
        Intent download = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("http://api.shop.example/apk/itsmine-2.apk"), download.getData());

        // Now at A with nothing behind it, so the back key closes the screen.
        pressBack(browser);
        assertTrue(browser.isFinishing());
    }

    /**
     * The extra is added only for a non-null URL, which lets open(null) test the default page;
     * idling afterwards runs loads the activity posted during setup.
     */
    private static WebviewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        if (url != null) {
            intent.putExtra("URL", url);
        }
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView webView(WebviewActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    /**
     * Sends key-down then key-up, the full back key press, and runs the posted work that follows.
     */
    private static void pressBack(WebviewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
