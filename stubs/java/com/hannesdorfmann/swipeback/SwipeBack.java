// Stand-in for hannesdorfmann's SwipeBack: a swipe to the right that starts at the left edge of the window finishes
// the activity once it goes past a third of the width; meanwhile the given layout shows at that edge, as wide as the
// drag.
package com.hannesdorfmann.swipeback;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hannesdorfmann.swipeback.transformer.DefaultSwipeBackTransformer;

public class SwipeBack extends FrameLayout {
    private static final int EDGE_DP = 20;

    private final Activity activity;
    /** Holds the edge layout; shown only while dragging. */
    private final FrameLayout edgeView;
    private final int edgeSize;
    private final int touchSlop;
    private DefaultSwipeBackTransformer transformer = new DefaultSwipeBackTransformer();
    /** A touch went down at the edge and may become a swipe. */
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    private SwipeBack(Activity activity) {
        super(activity);
        this.activity = activity;
        edgeSize = (int) (EDGE_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        edgeView = new FrameLayout(activity);
        edgeView.setVisibility(GONE);
    }

    /**
     * Puts a SwipeBack between the window's decor and its content, so it sees the touches first; the content set
     * later with setContentView shows and is found as usual. Only the LEFT position exists.
     */
    public static SwipeBack attach(Activity activity, Position position) {
        SwipeBack swipeBack = new SwipeBack(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View root = decor.getChildAt(0);
        decor.removeView(root);
        swipeBack.addView(root);
        swipeBack.addView(swipeBack.edgeView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        decor.addView(swipeBack, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return swipeBack;
    }

    /** Accepted for the chain; has no effect here. */
    public SwipeBack setDrawOverlay(boolean enabled) {
        return this;
    }

    /** Accepted for the chain; has no effect here. */
    public SwipeBack setDividerEnabled(boolean enabled) {
        return this;
    }

    /** The transformer that sizes the edge view while dragging. */
    public SwipeBack setSwipeBackTransformer(DefaultSwipeBackTransformer transformer) {
        this.transformer = transformer;
        return this;
    }

    /** Inflates the layout shown at the edge while dragging. */
    public SwipeBack setSwipeBackView(int layoutResId) {
        edgeView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, edgeView, true);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes the gesture over from the content once an edge touch moves right past the touch slop.
        return handle(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets the events when no view of the content took the touch, or after onInterceptTouchEvent took it over.
        return handle(event) || tracking;
    }

    private boolean handle(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = event.getX() < edgeSize;
                dragging = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    break;
                }
                if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    edgeView.setVisibility(VISIBLE);
                }
                if (dragging) {
                    transformer.onSwiping(edgeView, (int) Math.max(dx, 0));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && dx > getWidth() / 3f) {
                    activity.finish();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        return dragging;
    }

    private void reset() {
        tracking = false;
        dragging = false;
        edgeView.setVisibility(GONE);
    }
}
