/*
 * Resets the popup button when its animation ends. The button is hidden, the finished animation is
 * dropped, and the button is enabled again, so it accepts the next click after
 * RefreshClickListener disabled it.
 */
package com.prirenia.itsmine.fragment;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final BaseFragment fragment;

    AnimationEndListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.popupButton.setVisibility(View.GONE);
        fragment.popupButton.clearAnimation();
        fragment.popupButton.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
