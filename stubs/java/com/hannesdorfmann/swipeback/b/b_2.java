// Stand-in for hannesdorfmann's SwipeBack default transformer (called as swipeback.b.b_2): sizes the edge view to the
// drag distance.
package com.hannesdorfmann.swipeback.b;

import android.view.View;

public class b_2 {
    /** Gives the edge view the width the content has been dragged by. */
    public void a(View edgeView, int dragDistance) {
        edgeView.getLayoutParams().width = dragDistance;
        edgeView.requestLayout();
    }
}
