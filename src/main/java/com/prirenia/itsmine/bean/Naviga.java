package com.prirenia.itsmine.bean;

/**
 * Daohang web types of the home header entries; the grid types are 1-4.
 */
public enum Naviga {
    BANNER(5),
    ACTIVE(6);

    /**
     * Starts at 5, so these header types follow the grid's 1-4 without overlapping them.
     */
    private final int index;

    Naviga(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
