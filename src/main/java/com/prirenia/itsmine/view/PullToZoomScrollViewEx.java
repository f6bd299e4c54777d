package com.prirenia.itsmine.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.prirenia.itsmine.R;

/**
 * 头部拉伸的ScrollView: a ScrollView whose content is a header (the zoom view with the header view
 * over it) followed by the content view. Pulling down at the top stretches the header, so the
 * zoom view grows; release shrinks it back. Scrolling moves the header with parallax and turns
 * the toolbar given to {@link #setToolbar(View)} opaque once past {@link #scrollThreshold}.
 */
public class PullToZoomScrollViewEx extends FrameLayout {

    static final String TAG = "PullToZoomScrollViewEx";

    /**
     * The pull distance is divided by this, so the header grows at half the finger's speed.
     */
    private static final float FRICTION = 2.0f;

    /**
     * Milliseconds the header takes to spring back after release.
     */
    private static final int RESTORE_DURATION = 200;

    /** 滚动视图 */
    final ScrollView rootView;

    /** 头部容器: the zoom view, then the header view over it */
    final FrameLayout headerContainer;

    /** the header's height when not pulled */
    int headerHeight;

    /** scroll position past which the toolbar is opaque: the header's height less the toolbar's */
    int scrollThreshold;

    private final LinearLayout rootContainer;
    private View headerView;
    private View zoomView;
    private View contentView;
    private View toolbar;

    private final int touchSlop;
    private float initialY;
    private float initialX;
    private boolean isBeingDragged;

    interface ScrollCallback {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels a finger must travel before a pull counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerContainer = new FrameLayout(context);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        // The header goes in first, so it stays above any content view added later.
        rootContainer.addView(headerContainer);

        // Scroll changes go to ScrollChangeListener, which drives the parallax and the toolbar.
        rootView = new InternalScrollView(context, new ScrollChangeListener(this));
        rootView.addView(rootContainer);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        updateHeaderView();
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
        updateHeaderView();
    }

    /**
     * The zoom view goes first, so the header view is drawn over it; both fill the header.
     */
    private void updateHeaderView() {
        headerContainer.removeAllViews();
        if (zoomView != null) {
            headerContainer.addView(zoomView);
        }
        if (headerView != null) {
            headerContainer.addView(headerView);
        }
    }

    /**
     * 内容视图, below the header.
     */
    public void setScrollContentView(View contentView) {
        if (this.contentView != null) {
            // The old content view is removed first, so there is only ever one and the header
            // keeps index 0.
            rootContainer.removeView(this.contentView);
        }
        this.contentView = contentView;
        rootContainer.addView(contentView);
    }

    /**
     * The header's size when not pulled.
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        headerContainer.setLayoutParams(layoutParams);
        // Must be an exact height in pixels: a pull adds to it and the release animates back to
        // it.
        headerHeight = layoutParams.height;
    }

    /**
     * The toolbar that turns opaque once the header has scrolled under it.
     */
    public void setToolbar(View toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Pulling to zoom is always on.
     */
    public boolean isZoomEnabled() {
        return true;
    }

    /**
     * The header always scrolls with parallax.
     */
    public boolean isParallax() {
        return true;
    }

    /**
     * 滚动超过阈值: toolbar opaque.
     */
    void showOpaqueToolbar() {
        // Needs setToolbar first.
        toolbar.setBackgroundColor(getResources().getColor(R.color.red));
    }

    /**
     * 滚动未超过阈值: toolbar transparent, as DetailActivity starts it.
     */
    void showTransparentToolbar() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (toolbar != null) {
            // Recomputed on every layout, since the toolbar's height is only known once it is laid
            // out; e.g. header 600 px, toolbar 150 px gives 450. Without a toolbar it stays 0.
            scrollThreshold = headerHeight - toolbar.getHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isZoomEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                initialX = event.getX();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                float dx = event.getX() - initialX;
                // Only a downward pull with the content scrolled to the top starts a zoom.
                if (rootView.getScrollY() == 0 && dy > touchSlop && dy > Math.abs(dx)) {
                    // The pull is measured from here, so the header does not jump by the slop
                    // already moved.
                    initialY = event.getY();
                    isBeingDragged = true;
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture comes to onTouchEvent instead of the scroll view.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not dragging: the event is left to the children.
        if (!isBeingDragged) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // e.g. 120 px of finger travel adds 60 px to the header.
                int pulled = (int) ((event.getY() - initialY) / FRICTION);
                // Moving back above the start point never shrinks the header below its rest
                // height.
                setHeaderHeight(headerHeight + Math.max(pulled, 0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                restoreHeader();
                break;
            default:
                break;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    /**
     * 松手回弹: animates the header back to headerHeight.
     */
    private void restoreHeader() {
        // Starts from the current height, so a release at any pull springs back from where the
        // header is.
        ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getLayoutParams().height, headerHeight);
        animator.setDuration(RESTORE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Reports its scroll changes to the callback.
     */
    private static class InternalScrollView extends ScrollView {
        private final ScrollCallback scrollCallback;

        InternalScrollView(Context context, ScrollCallback callback) {
            super(context);
            scrollCallback = callback;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // super runs first, so the scroll position is already updated when the callback reads
            // it.
            super.onScrollChanged(l, t, oldl, oldt);
            scrollCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
