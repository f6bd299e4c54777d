package com.prirenia.itsmine.activity;

import static org.junit.Assert.*;

import android.widget.ImageView;

import com.prirenia.itsmine.MyApplication;
import com.prirenia.itsmine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void startScreenShowsStartImage() {
        StartPgActiviy a = Robolectric.buildActivity(StartPgActiviy.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ImageView img = a.findViewById(R.id.start_img);
        assertNotNull(img.getDrawable());
    }
}
