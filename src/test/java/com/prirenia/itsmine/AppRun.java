/*
 * Drives one scripted walk through the app under Robolectric: the start screen and its guide
 * pages, then the activity the guide button launches, with fixed waits between steps so background
 * work and posted callbacks can finish. show gathers texts from visible views through collect and
 * renders the decor view at a fixed 480 by 800 size; collect walks the view tree depth first.
 */
package com.prirenia.itsmine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirenia.itsmine.activity.StartPgActiviy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: runs the app from its launcher against the shop server stand-in, prints each
 * screen's visible texts and saves a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        // Device setup comes first so the server, phone permission and device id are in place
        // before any activity is built.
        Device.prepare("run-device");

        StartPgActiviy start = Robolectric.buildActivity(StartPgActiviy.class).setup().get();
        show("start", start);
        Device.settle(3000);
        ViewPager guide = start.findViewById(R.id.view_page);
        Device.settle(1000);
        show("guide-1", start);
        // Index 2 is the third guide page, as the guide-3 name says.
        guide.setCurrentItem(2);
        Device.settle(1000);
        show("guide-3", start);
        start.findViewById(R.id.guide_pg_btn).performClick();

        // The guide button's start is only recorded by the shadow, so the next activity is built
        // here from that intent's class name and the intent itself.
        Intent home = shadowOf(start).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName())
                .asSubclass(Activity.class), home).setup().get();
        Device.settle(4000);
        show("home", main);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        Device.settle(3000);
        show("navigation", main);
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        // Measuring and laying out at an exact 480 by 800 gives the decor view a size to draw,
        // filling the bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // add no text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
