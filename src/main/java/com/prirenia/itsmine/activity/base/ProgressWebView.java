/*
 * WebView that draws its own thin horizontal progress bar over the page. The bar is a child view
 * placed with AbsoluteLayout parameters and moved on every scroll so it stays at the top of the
 * visible area. An inner WebChromeClient feeds it load progress and hides it at 100.
 */
package com.prirenia.itsmine.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    private float density;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height is 10 dp converted to pixels with rounding. At density 2.0 this gives (int)
        // 20.5 = 20 px.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                (int) (10 * density + 0.5f), 0, 0));

        // Color.alpha(0) is 0, which as a color is fully transparent.
        progressBar.setBackgroundColor(Color.alpha(0));

        this.addView(progressBar);
        // Any later setWebChromeClient call replaces this client, and the bar then stops updating.
        this.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int ol, int ot) {
        // Moving the bar to the new scroll origin (l, t) keeps it pinned to the top-left of the
        // visible viewport.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, ol, ot);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any value below 100 shows the bar again, so the next page load brings back a bar
            // that was hidden.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
