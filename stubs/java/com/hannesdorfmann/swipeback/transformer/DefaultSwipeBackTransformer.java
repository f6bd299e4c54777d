// Stand-in for hannesdorfmann's SwipeBack DefaultSwipeBackTransformer: sizes the edge view to the
// drag distance.
package com.hannesdorfmann.swipeback.transformer;

import android.view.View;

public class DefaultSwipeBackTransformer {
    /** Gives the edge view the width the content has been dragged by. */
    public void onSwiping(View edgeView, int dragDistance) {
        edgeView.getLayoutParams().width = dragDistance;
        edgeView.requestLayout();
    }
}
