/*
 * Base activity that lets its subclasses be closed by a swipe from the left edge or by the action
 * bar's up button.
 */
package com.prirenia.itsmine.activity.base;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import com.hannesdorfmann.swipeback.Position;
import com.hannesdorfmann.swipeback.SwipeBack;
import com.hannesdorfmann.swipeback.transformer.DefaultSwipeBackTransformer;
import com.prirenia.itsmine.R;

/**
 * SwipeBack Activity Base
 *
 */
public abstract class BaseSwipebackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached after super.onCreate. SwipeBack wraps the activity's content and drives the
        // swipeback_default view during the swipe, with an overlay, a divider and the default
        // transformer.
        SwipeBack.attach(this, Position.LEFT)
                .setDrawOverlay(true)
                .setDividerEnabled(true)
                .setSwipeBackTransformer(new DefaultSwipeBackTransformer())
                .setSwipeBackView(R.layout.swipeback_default);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow. Finishing here returns to the previous activity
        // instead of passing the item on.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
