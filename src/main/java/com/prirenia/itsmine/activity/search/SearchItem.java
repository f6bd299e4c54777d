/*
 * Mutable holder for one history string; setText returns the item so calls can chain.
 */
package com.prirenia.itsmine.activity.search;

public class SearchItem {

    private String text = "";

    public String getText() {
        return text;
    }
    public SearchItem  setText(String text) {

        this.text = text;
        return this;
    }
}
