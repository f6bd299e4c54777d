// Stand-in for hannesdorfmann's SwipeBack Position: the edge the swipe starts from.
package com.hannesdorfmann.swipeback;

public enum Position {
    /**
     * Only LEFT here; the library's Position also has RIGHT, TOP and BOTTOM.
     */
    LEFT
}
