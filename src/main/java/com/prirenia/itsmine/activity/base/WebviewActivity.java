/*
 * Activity that shows one web page in a ProgressWebView with back, forward, refresh and close
 * controls. initViews reads the target from the "URL" intent extra. onCreate falls back to a fixed
 * home address when that extra is absent, then installs the download listener and WebPageClient.
 * The listeners and the client reach back into the package-private webView and button fields, and
 * onDestroy tears the web view down.
 */
package com.prirenia.itsmine.activity.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenia.itsmine.R;

public class WebviewActivity extends Activity {
    /**
     * Package-private so the click listeners and WebPageClient in this package can use it. It is
     * null after onDestroy.
     */
    ProgressWebView webView;
    private RelativeLayout layout;
    private TextView homeButton;
    TextView forwardButton;
    TextView backButton;
    private TextView refreshButton;
    private String url = null;
    /**
     * Must be loaded before initViews runs, because initViews applies it to the icon buttons.
     */
    private Typeface iconFont = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        iconFont = Typeface.createFromAsset(getAssets(), "ux_iconfont/iconfont.ttf");
        initViews();
        // url is filled in by initViews from the intent, so this check must come after that call.
        if (null != url) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("http://www.homepage.example");
        }
        webView.setDownloadListener(new DownloadListener(this));
        webView.setWebViewClient(new WebPageClient(this));
    }

    public void initViews() {
        webView = (ProgressWebView) findViewById(R.id.webview);
        layout = (RelativeLayout) findViewById(R.id.fl);
        // The close button gets no icon font or size; it only finishes the activity.
        homeButton = (TextView) findViewById(R.id.fanhui);
        forwardButton = (TextView) findViewById(R.id.go);
        backButton= (TextView) findViewById(R.id.back);
        refreshButton = (TextView) findViewById(R.id.refresh);
        forwardButton.setTypeface(iconFont);
        // With no unit given, setTextSize uses sp.
        forwardButton.setTextSize(25);
        backButton.setTypeface(iconFont);
        backButton.setTextSize(25);
        refreshButton.setTypeface(iconFont);
        refreshButton.setTextSize(25);
        url = getIntent().getStringExtra("URL");
        // JavaScript, zoom, wide viewport, overview mode, app cache and DOM storage are all
        // enabled before the first load is requested in onCreate.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        homeButton.setOnClickListener(new CloseClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // The layout is emptied before the web view is stopped and destroyed, and both references
        // are then dropped. Nothing here may touch webView after this point.
        layout.removeAllViews();
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        layout = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the web view's history. Only when there is no earlier page does
        // it fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            overridePendingTransition(R.anim.swipeback_slide_left_in, R.anim.swipeback_slide_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.goBack();
    }
}
