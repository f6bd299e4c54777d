// Stand-in for hannesdorfmann's SwipeBack position enum (called as swipeback.r): the edge the swipe starts from.
package com.hannesdorfmann.swipeback;

public enum r {
    LEFT
}
