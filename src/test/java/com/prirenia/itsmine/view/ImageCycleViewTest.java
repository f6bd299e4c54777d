/*
 * Builds an ImageCycleView in code on a plain Activity and feeds it ads through setImageData,
 * passing a callback that records every url it is asked to load. An empty list must leave both the
 * pager's adapter and the pager itself without pages. Two ads must give four adapter positions and
 * two dots, and must load exactly those two urls. The test reads the package-visible pager and
 * dots fields directly.
 */
package com.prirenia.itsmine.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.prirenia.itsmine.bean.ADInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCycleViewTest {

    /** Job 3 rule: a banner made in code shows its ads with a dot each; no ads give no pages. */
    @Test
    public void bannerMadeInCodeShowsItsAdsAndNoAdsNoPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> loaded = new ArrayList<>();
        // onAdClick stays empty because no click is made. loadImage only records the url, so no
        // image is fetched.
        ImageCycleView.AdCallback callback = new ImageCycleView.AdCallback() {
            @Override
            public void onAdClick(ADInfo info, int position, View imageView) {
            }

            @Override
            public void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
                loaded.add(url);
            }
        };
        ImageCycleView banner = new ImageCycleView(activity);
        activity.setContentView(banner);
        banner.setImageData(new ArrayList<ADInfo>(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.pager.getAdapter().getCount());
        // Zero children shows that no page view was created for the empty list, beyond the adapter
        // reporting zero.
        assertEquals(0, banner.pager.getChildCount());

        List<String> urls = Arrays.asList("http://api.shop.example/images/a1.png", "http://api.shop.example/images/a2.png");
        ArrayList<ADInfo> ads = new ArrayList<>();
        for (String url : urls) {
            ADInfo ad = new ADInfo();
            ad.setUrl(url);
            ads.add(ad);
        }
        banner.setImageData(ads, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // Two ads give four adapter positions, so the adapter count is not the ad count. The set
        // comparison below ignores order and repeated loads of the same url.
        assertEquals(4, banner.pager.getAdapter().getCount());
        assertEquals(2, banner.dots.length);
        assertEquals(new HashSet<>(urls), new HashSet<>(loaded));
    }
}
