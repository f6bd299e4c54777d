// Stand-in for jfeinstein10's SlidingMenu: a left menu laid over the activity's content, shown and hidden by toggle().
// It opens only through toggle(); touch modes and fading are not drawn.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    /** Drawn along the right side of the menu. */
    private final View shadowView;
    private View menu;
    private int shadowWidth;
    private int behindOffset;

    public SlidingMenu(Context context) {
        super(context);
        // Touches on the shown menu stay in the menu and do not reach the content below.
        setClickable(true);
        setVisibility(GONE);
        shadowView = new View(context);
        addView(shadowView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    /** Only LEFT exists. */
    public void setMode(int mode) {
    }

    /** The menu opens through toggle() only, whatever the touch mode. */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowView.setBackgroundResource(resId);
    }

    /** The part of the screen width, on the right, that the shown menu leaves uncovered. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    /** The content is not faded. */
    public void setFadeDegree(float degree) {
    }

    /** Lays this menu, hidden, over the activity's content; call it after setContentView. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored: the menu lies over the content, which SlidingMenu's
        // SLIDING_CONTENT instead moves into itself.
        activity.addContentView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /** Inflates the menu layout; its views are then found through the activity's findViewById. */
    public void setMenu(int layoutResId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(menu, 0);
    }

    /** Shows the menu if hidden, hides it if shown. */
    public void toggle() {
        // Shows or hides at once, unlike SlidingMenu's toggle(), which animates.
        if (isMenuShowing()) {
            setVisibility(GONE);
            return;
        }
        int menuWidth = getResources().getDisplayMetrics().widthPixels - behindOffset;
        getLayoutParams().width = menuWidth + shadowWidth;
        LayoutParams menuParams = (LayoutParams) menu.getLayoutParams();
        menuParams.width = menuWidth;
        menuParams.gravity = Gravity.LEFT;
        shadowView.getLayoutParams().width = shadowWidth;
        setVisibility(VISIBLE);
        requestLayout();
    }

    /** Whether the menu is shown. */
    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }
}
